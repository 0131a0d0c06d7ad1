package http

/** An HTTP answer whose [status] is outside 2xx. */
class HttpException(val status: Int) : Exception("HTTP $status")
