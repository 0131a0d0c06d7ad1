/*
 * Restyles a receipt model for one message from its direction and delivery status. invoke first
 * derives shared colours and a base state that carries the theme label and the timestamp flag. It
 * then picks a ReceiptStatus, a timestamp colour, an icon colour and a temporary flag for each
 * case. Inbound messages split only into failed or normal, while outbound ones branch on each
 * status subtype. The result is a new ReceiptModel, and the input's other state fields pass
 * through by copy.
 */
package app.chat.ui

import app.conversation.model.ErrorStatus
import app.conversation.model.FailedStatus
import app.conversation.model.MessageStatus
import app.conversation.model.PendingMessage
import app.conversation.model.ReadStatus
import app.conversation.model.SentMessage as SentStatus
import colors.ColorUtils
import message.MessageDirection
import messaging.MessagingTheme
import messaging.ReceiptEntry
import receipt.ReceiptModel
import receipt.ReceiptStatus

/**
 * Every input comes in through the constructor, so each instance maps with one fixed direction and
 * status. isInbound feeds hasTimestamp while direction picks the branch, and the code reads the
 * two independently.
 */
class ReceiptStatusMapper(
    private val messagingTheme: MessagingTheme,
    private val receiptTheme: ReceiptEntry,
    private val isInbound: Boolean,
    private val direction: MessageDirection,
    private val deliveryState: MessageStatus,
    private val isLastInGroup: Boolean
) : Function1<ReceiptModel, ReceiptModel> {

    /**
     * Callable as a plain function from ReceiptModel to ReceiptModel; it reads only the incoming
     * state and the constructor values.
     */
    override fun invoke(
        receiptViewRendering: ReceiptModel
    ): ReceiptModel {
        var receiptViewRendering = receiptViewRendering

        // The normal timestamp colour is receiptTextColor passed through ColorUtils.adjustAlpha
        // with 0.65; the failed branches replace it with errorColor.
        val timestampTextColor =
            ColorUtils.adjustAlpha(
                messagingTheme.receiptTextColor,
                0.65F
            )
        // In the failed branches, errorColor serves both as the timestamp colour and as the
        // state's failedColor.
        val failedColor =
            messagingTheme.errorColor
        // Every branch copies from this base, so the time and hasTimestamp set here survive unless
        // a branch overrides them, as the ReadStatus branch does.
        val styleApplied =
            receiptViewRendering.state.copy(
                time =
                    receiptTheme.label,
                hasTimestamp = isInbound
            )

        receiptViewRendering =
            when {
                // This branch must stay before the plain INBOUND branch, because both match
                // INBOUND. An inbound receipt shows as failed when its status is failed or error.
                direction === MessageDirection.INBOUND &&
                        (
                            deliveryState is FailedStatus ||
                                    deliveryState is ErrorStatus
                            ) ->
                    ReceiptModel(
                        styleApplied.copy(
                            receiptStatus =
                                ReceiptStatus.INBOUND_FAILED,
                            timestampTextColor =
                                failedColor,
                            failedColor =
                                failedColor,
                            isTemporaryState = false
                        )
                    )

                // Any inbound status other than failed or error lands here, pending or read
                // included, so no inbound case throws.
                direction === MessageDirection.INBOUND ->
                    ReceiptModel(
                        styleApplied.copy(
                            receiptStatus =
                                ReceiptStatus.INBOUND,
                            timestampTextColor =
                                timestampTextColor,
                            failedColor =
                                messagingTheme.inboundIconColor,
                            isTemporaryState = false
                        )
                    )

                else -> {
                    // In the non-failed outbound cases, the state's failedColor field carries this
                    // icon tint.
                    val secondaryTextColor =
                        messagingTheme.outboundIconColor

                    // For example, an outbound PendingMessage gets OUTBOUND_SENDING, an icon tint
                    // of outboundIconColor at 0.66, and isTemporaryState true, which is the only
                    // temporary case. ReadStatus shows as OUTBOUND_SENT but forces hasTimestamp to
                    // true even when isInbound is false. Any other MessageStatus subtype throws
                    // NoWhenBranchMatchedException.
                    when (deliveryState) {
                        is PendingMessage ->
                            ReceiptModel(
                                styleApplied.copy(
                                    receiptStatus =
                                        ReceiptStatus.OUTBOUND_SENDING,
                                    timestampTextColor =
                                        timestampTextColor,
                                    failedColor =
                                        ColorUtils.adjustAlpha(
                                            secondaryTextColor,
                                            0.66F
                                        ),
                                    isTemporaryState = true
                                )
                            )

                        is SentStatus ->
                            ReceiptModel(
                                styleApplied.copy(
                                    receiptStatus =
                                        ReceiptStatus.OUTBOUND_SENT,
                                    timestampTextColor =
                                        timestampTextColor,
                                    failedColor =
                                        secondaryTextColor,
                                    isTemporaryState = false
                                )
                            )

                        is FailedStatus,
                        is ErrorStatus ->
                            ReceiptModel(
                                styleApplied.copy(
                                    receiptStatus =
                                        ReceiptStatus.OUTBOUND_FAILED,
                                    timestampTextColor =
                                        failedColor,
                                    failedColor =
                                        failedColor,
                                    isTemporaryState = false
                                )
                            )

                        is ReadStatus ->
                            ReceiptModel(
                                styleApplied.copy(
                                    receiptStatus =
                                        ReceiptStatus.OUTBOUND_SENT,
                                    hasTimestamp = true,
                                    timestampTextColor =
                                        timestampTextColor,
                                    failedColor =
                                        secondaryTextColor,
                                    isTemporaryState = false
                                )
                            )

                        else ->
                            throw NoWhenBranchMatchedException()
                    }
                }
            }

        // Every branch builds a new ReceiptModel, so the instance passed in is never the one
        // returned.
        return receiptViewRendering
    }
}
