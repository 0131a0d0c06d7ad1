// R8's name for media3's MediaCodecAdapter.Configuration, handed on to it.
package config

typealias ResourceLoaderState = androidx.media3.exoplayer.mediacodec.MediaCodecAdapter.Configuration
