// Media3's DrmSessionManagerProvider (Media3/Guava are served): the name SessionConfig gives it, handed on.
package app.provider

typealias SessionProvider = androidx.media3.exoplayer.drm.DrmSessionManagerProvider
