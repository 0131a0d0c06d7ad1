// The app's name for media3's CMCD configuration factory; handed on.
package streaming

typealias CmcdConfigFactory = androidx.media3.exoplayer.upstream.CmcdConfiguration.Factory
