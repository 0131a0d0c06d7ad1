// Names of Media3's TrackGroupArray (built from an array) and the loader callbacks a merging period implements.
package app.media

import androidx.media3.common.TrackGroup
import androidx.media3.exoplayer.source.TrackGroupArray

typealias TrackGroupSet = TrackGroupArray

fun TrackGroupSet(groups: Array<TrackGroup?>) = TrackGroupArray(*groups.requireNoNulls())

/** A child that asks to continue loading. */
interface LoadablePart

interface LoadCallback {
    fun unregisterListener(part: LoadablePart)
}
