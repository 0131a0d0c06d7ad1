// Stand-in: CameraX's SurfaceConfig.create(type, size, streamUseCase) under the name R8 moved it to (not served).
package Mb

import V.H0_2
import V.J0_2
import V.L0_2
import V.M0_2

object FlowUtils {
    @JvmStatic
    fun o(type: L0_2, size: J0_2, streamUseCase: H0_2) = M0_2(type, size, streamUseCase)

    fun createFormat(type: L0_2, size: J0_2, streamUseCase: H0_2) = o(type, size, streamUseCase)
}
