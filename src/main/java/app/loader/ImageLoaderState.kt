package app.loader

/** The conversation kit over a session, as SessionTask kind 6 names it. */
typealias ImageLoaderState = app.image.SessionReloader
