// The app's names for media3 classes; handed on to them.
package audio

typealias StreamInfo = androidx.media3.extractor.FlacStreamMetadata

/** Stand-in: media3's binary-search seeker's timestamp converter (a protected interface): a time to a target position. */
fun interface TimePositionMapper {
    fun positionForTime(timeUs: Long): Long
}
