// The app's names for media3 classes; handed on to them.
package drm

typealias DrmManager = androidx.media3.exoplayer.drm.DrmSessionManager
typealias DrmManagerProvider = androidx.media3.exoplayer.drm.DrmSessionManagerProvider
typealias MediaDrmHandle = androidx.media3.exoplayer.drm.ExoMediaDrm
typealias MediaDrmProvider = androidx.media3.exoplayer.drm.ExoMediaDrm.Provider
typealias NoOpMediaDrm = androidx.media3.exoplayer.drm.DummyExoMediaDrm
