package senders

/** Where the message whose link was tapped comes from (the bot, a survey). */
typealias SenderType = app.chat.extension.SourceType
