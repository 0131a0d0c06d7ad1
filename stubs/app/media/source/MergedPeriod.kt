// Stand-ins: Media3's MergingMediaPeriod (package-private) and its callbacks: the children's track groups are
// joined once every child has prepared.
package app.media.source

import androidx.media3.exoplayer.source.TrackGroupArray

/** A child period, prepared, with its track groups. */
class ChildPeriod(val groups: TrackGroupArray) {
    fun ensurePrepared() = Unit
}

interface PeriodCallback {
    fun onPrepared(period: MergedPeriod)
    fun onContinueLoading(period: MergedPeriod)
}

class MergedPeriod(val periods: List<ChildPeriod>, val callback: PeriodCallback) {
    var pendingPreparation = periods.size
    var trackGroups: TrackGroupArray? = null
}
