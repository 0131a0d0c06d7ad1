// Stand-in: the listener SessionTask kind 4 hands an observed config's values to (not served).
package app.callback

fun interface ChangeListener {
    fun onChange(value: Any?)
}
