package receipt

/** What a message's receipt tells: received, or (for the user's own) sending, sent or failed. */
enum class ReceiptStatus { INBOUND, INBOUND_FAILED, OUTBOUND_SENDING, OUTBOUND_SENT, OUTBOUND_FAILED }

/**
 * What a receipt shows: the [time] (when [hasTimestamp]), its status with the icon in [failedColor],
 * and whether it stands only until the message is sent ([isTemporaryState]).
 */
data class ReceiptState(
    val time: String = "",
    val hasTimestamp: Boolean = false,
    val receiptStatus: ReceiptStatus = ReceiptStatus.INBOUND,
    val timestampTextColor: Int? = null,
    val failedColor: Int? = null,
    val isTemporaryState: Boolean = false,
)

/** A MessageReceiptView's rendering. */
class ReceiptModel(val state: ReceiptState = ReceiptState())
