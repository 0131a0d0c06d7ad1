package links

/** Where a link comes from. */
typealias UrlSource = app.action.ActionType?
