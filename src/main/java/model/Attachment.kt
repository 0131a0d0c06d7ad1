package model

/** A file to send: its uri, name, size and mime type. */
typealias Attachment = app.ui.LocalUri
