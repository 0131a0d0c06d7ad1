package analytics

/** The messaging SDK's analytics of conversation extensions: it records each extension shown. */
class AnalyticsTask {
    /** The sizes of the extensions shown, oldest first. */
    val displayedExtensions = mutableListOf<String>()

    fun onConversationExtensionDisplayed(size: String) {
        displayedExtensions += size
    }

    /** The extensions opened, as (launch type, extension type). */
    val openedExtensions = mutableListOf<app.analytics.ExtensionOpenedEvent>()

    fun track(event: app.analytics.ExtensionOpenedEvent) {
        openedExtensions += event
    }
}
