package app.attachment

/** Where an opened link comes from; an IMAGE opens in the image viewer. */
typealias AttachmentType = app.action.ActionType
