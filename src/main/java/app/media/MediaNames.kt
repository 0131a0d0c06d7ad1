package app.media

/** How much of the screen a web-view action takes (the extension sizes). */
typealias ImageSize = app.chat.extension.FileSize

/** Which kind of reply opened a web view. */
typealias AnalyticsTask = app.chat.extension.SourceType
