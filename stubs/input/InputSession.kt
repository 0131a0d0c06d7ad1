// Stand-ins: an unknown library's input session (its lock, scheduled task and pending request, dispatched in
// order), request and controller (not served).
package input

class InputRequest(val text: String)

class InputSession {
    @JvmField val lock = Any()
    @JvmField var scheduledTask: Any? = null
    @JvmField var pendingRequest: InputRequest? = null
    val dispatched = ArrayList<InputRequest>()

    fun dispatch(request: InputRequest) {
        dispatched += request
    }
}

fun interface InputController {
    fun refresh()
}
