// Compose runtime under the names UiActionFunction gives it: the Composer (also as ComposerImpl: the members called
// are the Composer's), its Empty marker and ComposeNodeLifecycleCallback, handed on; plain stand-ins of runtime
// internals (a reusable remember observer, a remember observer's holder, a recompose scope) and helpers: a
// DisposableEffect at the composer's point, updateChangedFlags, and clearing a slot that holds a value. Also
// a context's monotonicFrameClock, handed on.
package runtime

import U0.composeIn
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.ExperimentalComposeApi
import androidx.compose.runtime.monotonicFrameClock
import kotlin.coroutines.CoroutineContext
import slots.SlotEditor

typealias Composer = androidx.compose.runtime.Composer
typealias ComposerImpl = androidx.compose.runtime.Composer
typealias NodeLifecycleCallback = androidx.compose.runtime.ComposeNodeLifecycleCallback

object ComposerCompanion {
    @JvmField val Empty: Any = Composer.Empty
}

interface ReusableObserver

class ObserverHolder(val observer: Any?)

class ScopeHandle {
    var released = false

    fun release() {
        released = true
    }
}

object RuntimeHelpers {
    @Suppress("UNCHECKED_CAST")
    fun disposableEffect(key: Any?, effect: (Any?) -> Any?, composer: Composer) =
        composeIn(composer) { DisposableEffect(key, effect as DisposableEffectScope.() -> DisposableEffectResult) }

    fun updateChangedFlags(flags: Int) = U0.f_2.E(flags)

    fun removeSlot(slots: SlotEditor, index: Int, value: Any?) {
        if (slots.values[index] === value) slots.values[index] = Composer.Empty
    }
}

@OptIn(ExperimentalComposeApi::class)
object FrameClocks {
    fun frameClock(context: CoroutineContext) = context.monotonicFrameClock
}
