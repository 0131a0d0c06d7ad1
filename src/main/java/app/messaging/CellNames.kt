package app.messaging

/** The file cells' names for a message of the log as its cell shows it, and for the messaging theme. */
typealias MessageItem = messaging.MessageEntry
typealias MessagingTheme = app.ui.theme.MessagingTheme

/** What the message log hands its entries to (ListConsumerAdapter). */
typealias ListTarget = app.chat.send.MessageListAdapter
