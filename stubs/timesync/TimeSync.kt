// Stand-in: Sentry's initialisation time holder (not served here).
package timesync

object TimeSync {
    val loaderLock = Any()
    val valueLock = Any()
    var initialized = false
    var initializationTime = 0L

    fun fetchTime(): Long = System.currentTimeMillis()
}
