// R8-merged name of Media3's VideoSize, handed on to it.
package video

typealias FrameSize = androidx.media3.common.VideoSize
