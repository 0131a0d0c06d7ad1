package app.io

/** A cache's write side that remembers in [hasErrors] that a write through it failed. */
class ErrorTrackingSink {
    @JvmField var hasErrors = false
}
