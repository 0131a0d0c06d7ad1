// TaskRunner's kind 5 of app/dispatch2/TaskRunner.kt until that file comes into the build: hands the drawable
// to the callback.
package app.dispatch2

import android.graphics.drawable.Drawable

class TaskRunner(val kind: Int, val target: Any?, val payload: Any?) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        (target as Function1<Drawable, Unit>).invoke(payload as Drawable)
    }
}
