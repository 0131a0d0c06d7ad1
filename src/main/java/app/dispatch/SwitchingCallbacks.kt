package app.dispatch

import formviews.FormButton
import messagelist.MessageListView

/** A form button's click (kind 8): hands [first], the form view, to the button [second]. */
class SwitchingCallback(@JvmField val kind: Int, @JvmField val first: Any?, @JvmField val second: Any?) : () -> Unit {
    override fun invoke() = (second as FormButton).onClick(first)
}

/** The load-more row's retry (kind 21) on the message list [first]. */
class SwitchingHandler(@JvmField val kind: Int, @JvmField val first: Any?) : () -> Unit {
    override fun invoke() = (first as MessageListView).onRetryLoadMore()
}
