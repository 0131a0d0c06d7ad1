// Stand-in: CameraX's CameraXExecutors under its R8 name (not served): `i` is the direct executor. The same R8
// name holds Compose text's typeface synthesis (G, internal API), which returns the typeface as loaded.
package Zc

import java.util.concurrent.Executor

object l_2 {
    @JvmStatic
    fun i(): Executor = Executor { it.run() }

    @JvmStatic
    fun G(synthesis: Int, typeface: Any?, font: Any?, weight: Any?, style: Int): Any? = typeface
}
