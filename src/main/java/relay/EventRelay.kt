package relay

import app.events.UserEvent

/** Hands the user events it is given on to its [callback], when it has one. */
class EventRelay(var callback: ((UserEvent) -> Any?)?)
