package app.dispatch2

import android.view.View
import zendesk.ui.android.conversation.receipt.MessageReceiptView

/** A receipt of a message still sending is shown only after [SENDING_RECEIPT_DELAY_MS]. */
internal fun MessageReceiptView.b() = postDelayed({ visibility = View.VISIBLE }, SENDING_RECEIPT_DELAY_MS)

internal const val SENDING_RECEIPT_DELAY_MS = 1000L
