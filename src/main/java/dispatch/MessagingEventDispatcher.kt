package dispatch

/** The messaging SDK's dispatcher of events to the host app, under the name the help-centre view model uses. */
typealias MessagingEventDispatcher = app.chat.listener.MessagingEventDispatcher
