package app.action

/** Where a link the user opened comes from. */
enum class ActionType { TEXT, IMAGE, FILE, CAROUSEL, LINK_MESSAGE_ACTION, WEBVIEW_MESSAGE_ACTION }
