/*
 * ScreenAction carrying an optional conversation id and an optional proactive id, which defaults
 * to null.
 */
package messaging.state

internal data class LaunchConversationScreenFromNotification(
    val conversationId: String?,
    val proactiveId: Int? = null,
) : ScreenAction
