package app.attachments

/** The attachment downloads of the SDK: the app-wide [tasks.TaskHolder]. */
typealias AttachmentDownloader = tasks.TaskHolder
