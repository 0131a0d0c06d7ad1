package app.layout

import app.text.TextLayout

class DeferredCheck(
    @JvmField val target: TextLayoutState?,
    @JvmField val kind: Int,
) : () -> Any {
    override fun invoke(): Any = when (kind) {
        // Kinds 0 and 1 behave alike: both defer to kind 2 and report false when there is no
        // target state.
        0 -> if (target != null) DeferredCheck(target, 2).invoke() as Boolean else false
        1 -> if (target != null) DeferredCheck(target, 2).invoke() as Boolean else false
        else -> {
            // True while the current layout result was produced for the current text
            val state = target!!
            state.text == (state.layoutResult.value as TextLayout?)?.layoutInput?.text
        }
    }
}
