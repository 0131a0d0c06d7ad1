/*
 * SessionConfig is built two ways here. With an extractor factory and a subtitle parser factory it
 * is a media-source loader: mediaSource(contentType) maps 0 to 4 to the DASH, SmoothStreaming,
 * HLS, RTSP and progressive factories, builds each once with the data source factory, load error
 * policy and DRM provider set at that time, and caches it. With use cases, a view port and effects
 * it is a camera session config that drops duplicate use cases and has a fixed toString layout.
 */
package app.session

import androidx.media3.datasource.DefaultDataSource
import androidx.media3.exoplayer.dash.DashMediaSource
import androidx.media3.exoplayer.drm.DrmSessionManager
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.rtsp.RtspMediaSource
import androidx.media3.exoplayer.smoothstreaming.SsMediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.exoplayer.upstream.DefaultLoadErrorHandlingPolicy
import androidx.media3.extractor.DefaultExtractorsFactory
import androidx.media3.extractor.text.DefaultSubtitleParserFactory
import app.camera.CameraViewPort
import app.camera.ImageCaptureUseCase
import app.camera.PreviewUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.Executor

/** SessionConfig's media-source and camera-session kinds; the sheet presenter is in FormSheetViewTest. */
@RunWith(RobolectricTestRunner::class)
class SessionConfigTest {
    @Test
    fun buildsOneCachedMediaSourceFactoryPerContentType() {
        val loader = SessionConfig(DefaultExtractorsFactory(), DefaultSubtitleParserFactory())
        // Set before any mediaSource call, so the factories built below receive it.
        loader.requiredFeatureGroup = DefaultDataSource.Factory(RuntimeEnvironment.getApplication())
        val policy = DefaultLoadErrorHandlingPolicy()
        val drm = DrmSessionManagerProvider { DrmSessionManager.DRM_UNSUPPORTED }
        loader.payload = policy
        loader.attachment = drm
        val types = listOf(DashMediaSource.Factory::class.java, SsMediaSource.Factory::class.java,
            HlsMediaSource.Factory::class.java, RtspMediaSource.Factory::class.java, ProgressiveMediaSource.Factory::class.java)
        // Content types 0 to 4 in order, compared by exact class rather than subtype.
        types.forEachIndexed { contentType, type -> assertEquals(type, loader.mediaSource(contentType).javaClass) }
        // The settings went to the factory; a later change does not reach the cached one.
        val rtsp = loader.mediaSource(3) as RtspMediaSource.Factory
        assertSame(policy, rtsp.loadErrorHandlingPolicy)
        assertSame(drm, rtsp.drmSessionManagerProvider)
        loader.payload = DefaultLoadErrorHandlingPolicy()
        // The cached factory is returned again and keeps the old policy.
        assertSame(rtsp, loader.mediaSource(3))
        assertSame(policy, rtsp.loadErrorHandlingPolicy)
        // Any type past 4 is rejected, with the content type in the message.
        val error = assertThrows(IllegalArgumentException::class.java) { loader.mediaSource(5) }
        assertEquals("Unrecognized contentType: 5", error.message)
    }

    @Test
    fun cameraSessionDropsDuplicateUseCases() {
        val preview = PreviewUseCase()
        val capture = ImageCaptureUseCase()
        val viewPort = CameraViewPort()
        val config = SessionConfig(listOf(preview, capture, preview, capture), viewPort, emptyList<Any>())
        // Duplicates are removed, keeping first-occurrence order.
        assertEquals(listOf(preview, capture), config.useCases)
        // With this constructor, payload holds an Executor.
        assertTrue(config.payload is Executor)
        val text = config.toString()
        // The part between "@" and the braces is not checked.
        assertTrue(text, text.startsWith("SessionConfig@"))
        // The frame rate range defaults to [0, 0], and the feature groups and effects are empty.
        assertTrue(text, text.endsWith(" {useCases=[$preview, $capture], frameRateRange=[0, 0], requiredFeatureGroup=[], " +
            "preferredFeatureGroup=[], effects=[], viewPort=$viewPort}"))
    }
}
