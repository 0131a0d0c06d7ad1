package style

/** A carousel action button's size: the web view sizes. */
typealias ActionSize = app.conversation.model.WebViewSize

/** How a carousel action looks: by the kind of author (bot, survey) the carousel came from. */
typealias ActionStyle = app.chat.webview.ReplyType
