// Names that SessionConfig's media-source kind gives Media3's public types (Media3 is served): handed on.
package app.session

/** Media3's MediaSource.Factory. */
typealias MediaSourceFactory = androidx.media3.exoplayer.source.MediaSource.Factory
