package connection

import okhttp3.Call

/** A call in progress: [currentRequest] is the HTTP call now running, if any. */
class ActiveCall {
    @Volatile
    var currentRequest: Call? = null
}
