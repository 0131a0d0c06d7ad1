// Stand-in: Rive's animation view (not served): `b` hands a loaded file to the view's listener.
package app.rive.runtime.kotlin

import app.rive.runtime.kotlin.core.File

class RiveAnimationView {
    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun b(listener: Function1<*, *>, file: File) {
            (listener as Function1<File, Any?>).invoke(file)
        }
    }
}
