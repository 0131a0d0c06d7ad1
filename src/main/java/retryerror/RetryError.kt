package retryerror

/** The retry view of a screen that failed to load: its colours and texts. */
data class RetryErrorState(val textColor: Int? = null, val buttonColor: Int? = null, val errorText: String = "", val retryText: String = "")

@Suppress("UNCHECKED_CAST")
class RetryErrorRendering(builder: Builder = Builder()) {
    val onRetryClicked = builder.onRetryClicked as () -> Unit
    val state = builder.state as RetryErrorState

    fun toBuilder() = Builder().also { it.onRetryClicked = onRetryClicked; it.state = state }

    class Builder {
        var onRetryClicked: Any? = {}
        var state: Any? = RetryErrorState()
    }
}
