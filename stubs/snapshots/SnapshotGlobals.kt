// Stand-in: Compose runtime's private snapshot globals: the lock and the registered apply observers.
package snapshots

object SnapshotGlobals {
    @JvmField val lock = Any()
    @JvmField var applyObservers: List<Any?> = emptyList()
}
