package app.conversation.model

/**
 * The size a web view opens at.
 */
class WebViewSize
