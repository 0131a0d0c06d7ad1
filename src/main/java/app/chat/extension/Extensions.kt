package app.chat.extension

/** How much of the screen a conversation extension's web view takes. */
enum class FileSize { COMPACT, TALL, FULL }

/** A conversation extension's type as analytics names it. */
enum class ExtensionType(val value: String) { COMPACT("compact"), TALL("tall"), FULL("full") }

typealias SourceType = app.chat.webview.ReplyType
