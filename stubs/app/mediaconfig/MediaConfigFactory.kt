// Media3's CmcdConfiguration.Factory (Media3/Guava are served): the name SessionConfig gives it, handed on.
package app.mediaconfig

typealias MediaConfigFactory = androidx.media3.exoplayer.upstream.CmcdConfiguration.Factory
