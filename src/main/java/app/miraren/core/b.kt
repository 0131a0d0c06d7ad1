package app.miraren.core

/** R8's merged event bus of the notification library: `a` posts an event to every subscriber. */
object b {
    val subscribers = ArrayList<(Any) -> Unit>()

    @JvmStatic
    fun a(event: Any) = subscribers.forEach { it(event) }
}
