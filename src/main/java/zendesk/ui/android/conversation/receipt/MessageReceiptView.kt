package zendesk.ui.android.conversation.receipt

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.widget.TextView
import receipt.ReceiptModel
import receipt.ReceiptStatus

/** A message's receipt: its status icon (coloured) and, when it has one, its time. */
class MessageReceiptView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : TextView(context, attrs) {
    var rendering = ReceiptModel()

    fun render(update: (ReceiptModel) -> ReceiptModel) {
        rendering = update(rendering)
        val state = rendering.state
        val text = SpannableStringBuilder()
        ICONS[state.receiptStatus]?.let { text.append(it, ForegroundColorSpan(state.failedColor ?: currentTextColor), 0) }
        if (state.hasTimestamp) text.append(if (text.isEmpty()) "" else " ").append(state.time)
        state.timestampTextColor?.let(::setTextColor)
        setText(text)
        visibility = if (text.isEmpty()) GONE else VISIBLE
    }

    companion object {
        /** R8's static read that the receipt's posted tasks make of the class; nothing depends on its value. */
        @JvmField val y0 = 0

        private val ICONS = mapOf(
            ReceiptStatus.INBOUND_FAILED to "!",
            ReceiptStatus.OUTBOUND_SENDING to "…",
            ReceiptStatus.OUTBOUND_SENT to "✓",
            ReceiptStatus.OUTBOUND_FAILED to "! Tap to retry",
        )
    }
}
