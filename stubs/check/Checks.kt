// Stand-in: CameraX's Preconditions.checkState (message first).
package check

object Checks {
    @JvmStatic fun checkState(message: String, condition: Boolean) {
        if (!condition) throw IllegalStateException(message)
    }
}
