package app.network

/** A request the backend answered with an error status. */
typealias HttpStatusException = app.http.RequestFailedException
