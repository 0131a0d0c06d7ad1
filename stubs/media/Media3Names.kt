// The app's names for media3 classes; handed on to them.
package media

typealias MediaEntry = androidx.media3.common.MediaItem
