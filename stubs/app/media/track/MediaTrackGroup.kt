// Name of Media3's TrackGroup, handed on to it.
package app.media.track

typealias MediaTrackGroup = androidx.media3.common.TrackGroup
