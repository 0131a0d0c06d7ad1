package lambdas

import androidx.compose.runtime.DisposableEffectScope
import lazylayout.CachedItemContent

/** R8's merged lambda class; kind 12: a lazy item's effect, which drops its cached content when it leaves. */
class CallbackFunction(val kind: Int, private val target: Any?) : (Any?) -> Any? {
    override fun invoke(scope: Any?): Any? = (scope as DisposableEffectScope).onDispose { (target as CachedItemContent).content = null }
}
