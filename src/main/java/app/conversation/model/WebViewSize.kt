package app.conversation.model

/**
 * The size a web view opens at.
 */
enum class WebViewSize { COMPACT, TALL, FULL }
