// The app's names for media3 classes; handed on to them.
package cmcd

typealias CmcdConfig = androidx.media3.exoplayer.upstream.CmcdConfiguration
