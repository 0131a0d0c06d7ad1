/*
 * Builds a bottom sheet's rendering: a mutable builder holds untyped callbacks and state, and the
 * rendering casts them to their real types.
 */
package bottomsheet

/** The bottom sheet (a denied permission): its texts, whether it shows, and its colours. */
data class BottomSheetState(
    val messageText: String = "",
    val actionText: String = "",
    val showBottomSheet: Boolean = false,
    val backgroundColor: Int? = null,
    val messageTextColor: Int? = null,
    val actionTextColor: Int? = null,
)

class BottomSheetBuilder {
    var onBottomSheetActionClicked: Any? = {}
    var onBottomSheetDismissed: Any? = {}
    var state: Any? = BottomSheetState()
}

@Suppress("UNCHECKED_CAST")
class BottomSheetRendering(builder: BottomSheetBuilder = BottomSheetBuilder()) {
    /**
     * The casts run once, in the constructor; a builder field holding another type throws
     * ClassCastException here.
     */
    val onBottomSheetActionClicked = builder.onBottomSheetActionClicked as () -> Unit
    val onBottomSheetDismissed = builder.onBottomSheetDismissed as () -> Unit
    val state = builder.state as BottomSheetState
}
