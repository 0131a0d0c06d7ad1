package app.conversation.model

/** The file an image or file message carries, as its cell shows it: its url, type, name and size. */
typealias FileMessage = FileContent
typealias FileInfo = FileContent

/** A file of this device being uploaded: its name and size. */
typealias FileAttachment = FileUploadContent

typealias TextMessageContent = TextContent

/** A carousel's card ([CarouselCard]) and its actions ([ConversationItem]s) as the carousel cell names them. */
typealias MessageGroup = CarouselCard
typealias ConversationItem = MessageAction
typealias TextMessage = LinkAction
typealias OptionMessage = WebViewAction
