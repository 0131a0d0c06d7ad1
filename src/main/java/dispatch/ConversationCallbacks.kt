package dispatch

/** The host app's messaging callbacks, under the name the entry screens use. */
typealias ConversationCallbacks = app.chat.listener.MessagingEventDispatcher
