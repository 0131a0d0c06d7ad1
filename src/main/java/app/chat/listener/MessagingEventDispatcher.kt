package app.chat.listener

/**
 * Hands the messaging screens' events to the host app: [onEvent] takes each one, and
 * [onConversationLaunch] is told when a conversation is opened from a notification.
 */
class MessagingEventDispatcher(val onEvent: (Any) -> Unit = {}, val onConversationLaunch: () -> Unit = {})
