// CallbackDispatcher's activity-result kind (25) of app/miraren/wrapper/CallbackDispatcher.kt until that file
// comes into the build: hands a result to the function a MutableState holds.
package app.miraren.wrapper

import androidx.activity.result.ActivityResultCallback
import androidx.compose.runtime.MutableState

class CallbackDispatcher(@JvmField val type: Int, @JvmField val target: Any?) : ActivityResultCallback<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun onActivityResult(result: Any?) {
        ((target as MutableState<*>).value as Function1<Any?, Any?>).invoke(result)
    }
}
