// Stand-in: CameraX's CameraXExecutors under its R8 name (not served): `i` is the direct executor.
package Zc

import java.util.concurrent.Executor

object l_2 {
    @JvmStatic
    fun i(): Executor = Executor { it.run() }
}
