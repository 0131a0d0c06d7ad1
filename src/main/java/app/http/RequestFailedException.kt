package app.http

import java.io.IOException

/** The backend answered a request with the error status [statusCode]. */
open class RequestFailedException(val statusCode: Int) : IOException("HTTP $statusCode")
