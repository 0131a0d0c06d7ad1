// R8's name for media3's ExoMediaDrm.OnEventListener, handed on to it.
package callbacks

typealias EventListener = androidx.media3.exoplayer.drm.ExoMediaDrm.OnEventListener
