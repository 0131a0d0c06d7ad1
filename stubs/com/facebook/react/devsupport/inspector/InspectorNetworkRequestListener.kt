// Stand-in: React Native's inspector network request listener (React Native is not served): it keeps what it is told.
package com.facebook.react.devsupport.inspector

class InspectorNetworkRequestListener {
    var status = 0
    var headers: Map<String, String>? = null
    val data = mutableListOf<String>()
    var completed = false
    var error: String? = null

    fun onHeaders(status: Int, headers: Map<String, String>) {
        this.status = status
        this.headers = headers
    }

    fun onData(chunk: String) {
        data += chunk
    }

    fun onCompletion() {
        completed = true
    }

    fun onError(message: String?) {
        error = message
    }
}
