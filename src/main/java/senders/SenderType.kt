package senders

/** Who sent a message whose link was tapped. */
typealias SenderType = app.participant.AuthorType
