// Stand-ins: CameraX's GLUtils (i_2; its checks under their public names and R8's d and c) and the renderer's
// input format (f_2) under R8 names (CameraX is not served).
package h0

import java.util.concurrent.atomic.AtomicBoolean

enum class f_2 { DEFAULT, YUV }

object i_2 {
    @JvmStatic
    fun checkInitialized(initialized: AtomicBoolean, shouldBeInitialized: Boolean) =
        check(initialized.get() == shouldBeInitialized) { if (shouldBeInitialized) "OpenGlRenderer is not initialized" else "OpenGlRenderer is already initialized" }

    @JvmStatic
    fun checkGlThread(glThread: Thread) = check(Thread.currentThread() == glThread) { "Method call must be called on the GL thread." }

    @JvmStatic
    fun d(initialized: AtomicBoolean, shouldBeInitialized: Boolean) = checkInitialized(initialized, shouldBeInitialized)

    @JvmStatic
    fun c(glThread: Thread) = checkGlThread(glThread)
}
