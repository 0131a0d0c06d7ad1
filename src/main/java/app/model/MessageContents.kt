package app.model

/** A text message's content, with its buttons. */
typealias TextMessageContent = app.conversation.model.TextContent

/** An image card's content, with its buttons. */
typealias CardMessageContent = app.conversation.model.ImageContent

typealias MessageAction = app.conversation.model.MessageAction
