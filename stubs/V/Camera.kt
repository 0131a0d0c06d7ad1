// Stand-ins: CameraX's camera control (B_2; `j` adds a session capture callback), a completion listener (f0_2,
// called with g0_2 values) under R8 names (CameraX is not served).
package V

import java.util.concurrent.Executor

interface g0_2

fun interface f0_2 {
    fun k(value: g0_2)
}

class B_2 : P.s_2 {
    val captureCallbacks = ArrayList<Any>()

    fun j(executor: Executor, callback: Any) {
        captureCallbacks += callback
    }
}
