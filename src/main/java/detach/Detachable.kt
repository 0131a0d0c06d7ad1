package detach

/** A view part holding listeners, callbacks and resources that [cleanup.Cleaner] lets go of. */
abstract class Detachable {
    val listeners = ArrayList<Any>()
    val callbacks = ArrayList<Any>()
    var released = false
}
