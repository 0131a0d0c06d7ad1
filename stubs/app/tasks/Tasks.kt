// Stand-ins: Play services' tasks (not served): a completion source, a finished task, and the RemoteCall an
// API request runs as.
package app.tasks

class TaskSource {
    private var value: Any? = null
    val result get() = value
    var done = false

    fun setResult(value: Any?) {
        this.value = value
        done = true
    }
}

class TaskResult(val result: Any?)

interface RemoteInvoker {
    fun accept(client: Any?, taskSource: Any?)
}
