package app.runtime

import snapshots.CancellableTask

/** A job a [ScopedJobsViewModel] keeps: its [pendingWork], and the [owner] whose state tracks it. */
class ScopedJob(@JvmField val owner: Owner) {
    @JvmField
    var pendingWork: CancellableTask? = null

    class Owner(@JvmField val state: Any)
}
