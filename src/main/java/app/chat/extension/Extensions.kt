package app.chat.extension

/** How much of the screen a conversation extension's web view takes. */
enum class FileSize { COMPACT, TALL, FULL }

typealias SourceType = app.chat.webview.ReplyType
