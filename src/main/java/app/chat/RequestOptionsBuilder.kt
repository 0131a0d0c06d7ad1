package app.chat

/**
 * The access level a reducer step moves the session to (see [Ends.newAccessLevel]).
 */
abstract class RequestOptionsBuilder
