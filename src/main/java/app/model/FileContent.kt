package app.model

/** A file attached to a message (the content class lives with the sealed message content). */
typealias FileContent = app.conversation.model.FileContent
