// Stand-in: react-native-keyboard-controller's keyboard-move event (not served).
package keyboardevents

data class KeyboardMoveEvent(
    val surfaceId: Int,
    val viewId: Int,
    val eventName: String,
    val height: Double,
    val progress: Double,
    val duration: Int,
    val target: Int,
) {
    companion object {
        const val END_EVENT_NAME = "topKeyboardMoveEnd"
    }
}
