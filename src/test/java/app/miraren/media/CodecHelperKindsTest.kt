/*
 * Checks the roles of CodecHelper chosen by its integer argument, apart from SDK initialise. Kind
 * 0 acts as a media DRM with no session, a codec adapter factory, a drawable factory, a client
 * report recorder and a time loader. Kind 8 is an identity function, and kinds 12 and 13 name
 * screen events. Companion providers read measurement flags.
 */
package app.miraren.media

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.media.MediaDrmException
import android.media.MediaFormat
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter
import androidx.media3.exoplayer.mediacodec.MediaCodecInfo
import app.miraren.core.database.h_2
import com.facebook.imagepipeline.image.CloseableStaticBitmap
import com.facebook.imagepipeline.image.DefaultCloseableXml
import com.facebook.imagepipeline.image.ImmutableQualityInfo
import com.google.common.collect.Lists
import io.sentry.DataCategory
import io.sentry.SentryEnvelope
import io.sentry.clientreport.DiscardReason
import io.sentry.protocol.SdkVersion
import io.sentry.protocol.SentryId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import timesync.TimeSync

/** CodecHelper's kinds other than the SDK initialise, each on its own input. */
@RunWith(RobolectricTestRunner::class)
class CodecHelperKindsTest {
    @Test
    fun mediaDrmStandInOpensNoSessionAndCodecFactoryStartsTheNamedCodec() {
        val drm = CodecHelper(0)
        // Opening a session throws MediaDrmException while every other DRM call throws
        // IllegalStateException, and the crypto type is reported unsupported.
        assertThrows(MediaDrmException::class.java) { drm.openSession() }
        val id = byteArrayOf(1)
        listOf({ drm.getProvisionRequest() }, { drm.getKeyRequest(id, emptyList<Any>(), 1, HashMap<String, String>()) },
            { drm.queryKeyStatus(id) }, { drm.createCryptoConfig(id) }, { drm.provideKeyResponse(id, id) },
            { drm.requiresSecureDecoder(id, MimeTypes.VIDEO_H264) }, { drm.provideProvisionResponse(id) }, { drm.restoreKeys(id, id) },
        ).forEach { assertThrows(IllegalStateException::class.java) { it() } }
        assertEquals(C.CRYPTO_TYPE_UNSUPPORTED, drm.getCryptoType())

        val info = MediaCodecInfo.newInstance("c2.test.avc.decoder", MimeTypes.VIDEO_H264, MimeTypes.VIDEO_H264, null, false, true, false, false, false)
        val format = MediaFormat.createVideoFormat(MimeTypes.VIDEO_H264, 320, 240)
        // The adapter is made from an H.264 decoder configuration at 320 by 240 with no surface or
        // crypto.
        val config = MediaCodecAdapter.Configuration.createForVideoDecoding(info, format, Format.Builder().build(), null, null)
        val adapter = CodecHelper(0).createAdapter(config) as h_2
        // A started codec hands out an input buffer; one only configured has none (-1).
        assertTrue(adapter.codec.dequeueInputBuffer(0) >= 0)
        // The test owns the started codec, so it releases it.
        adapter.codec.release()
    }

    @Test
    fun drawableFactoryBuildsAFreshDrawableOfAnXmlImageAndIdentityHandsItsInputOn() {
        val factory = CodecHelper(0)
        val held = ColorDrawable(Color.RED)
        val xml = DefaultCloseableXml(held)
        assertTrue(factory.supportsImageType(xml))
        // The drawable is rebuilt from the held one's constant state: a new instance with the same
        // red color.
        val built = factory.createDrawable(xml) as ColorDrawable
        assertNotSame(held, built)
        assertEquals(Color.RED, built.color)
        // No constant state to build from, or not an XML image: nothing.
        assertNull(factory.createDrawable(DefaultCloseableXml(object : ColorDrawable() { override fun getConstantState(): Drawable.ConstantState? = null })))
        val bitmap = CloseableStaticBitmap.of(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), {}, ImmutableQualityInfo.FULL_QUALITY, 0)
        assertFalse(factory.supportsImageType(bitmap))
        assertNull(factory.createDrawable(bitmap))

        val items = listOf<Any?>("a", 1, null)
        // Lists.transform applies kind 8 to every element, and null passes through like the
        // others.
        assertEquals(items, Lists.transform(items, CodecHelper(8)))
        assertEquals("IdentityFunction", CodecHelper(8).toString())
        // Kind 9 keeps the default toString: the class name, then @ and a hash.
        assertTrue(CodecHelper(9).toString().startsWith("app.miraren.media.CodecHelper@"))
    }

    @Test
    fun screensEventNamesGoInPairsByKind() {
        // Each kind pairs a top-prefixed event name with an on-prefixed handler name of the same
        // suffix.
        assertEquals(listOf("topDidDisappear", "onDidDisappear"), CodecHelper(12).let { listOf(it.getEventName(), it.getHandlerName()) })
        assertEquals(listOf("topTabSelected", "onTabSelected"), CodecHelper(13).let { listOf(it.getEventName(), it.getHandlerName()) })
    }

    @Test
    fun measurementFlagProvidersReadTheirFlagsAsTheirTypes() {
        val providers = with(CodecHelper) {
            listOf(boolFlagProvider, maxConversionsProvider, maxQueuedBatchesProvider, minAlarmIntervalProvider, testBooleanFlagProvider,
                maxBundlesProvider, maxRetryDelayProvider, boolFlagSecondProvider, triggerUrisEnableProvider)
        }
        // Only minAlarmIntervalProvider yields a Long; List equality compares boxed types, so
        // 60000 read as an Int would not match.
        assertEquals(listOf<Any>(true, 10000, 5000, 60000L, false, 100, 16, true, true), providers.map { it.get() })
    }

    @Test
    fun crashReporterRecordsNoClientReportAndFetchesTheTimeOnce() {
        val recorder = CodecHelper(0)
        val envelope = SentryEnvelope(SentryId(), SdkVersion("sentry.java.android", "8.64.0"), emptyList())
        // Recording lost envelopes or events leaves nothing to attach: the envelope comes back as
        // the same object with no items.
        recorder.recordLostEnvelope(DiscardReason.NETWORK_ERROR, envelope)
        recorder.recordLostEvent(DiscardReason.RATELIMIT_BACKOFF, DataCategory.Error, 3)
        assertSame(envelope, recorder.attachReportToEnvelope(envelope))
        assertTrue(envelope.items.none())

        // Clearing the flag makes the first load fetch the time; after a 2 ms sleep a second fetch
        // would give a later time, so the unchanged value shows the second load skips fetching.
        TimeSync.initialized = false
        recorder.load()
        val fetched = TimeSync.initializationTime
        assertTrue(TimeSync.initialized)
        Thread.sleep(2)
        recorder.load()
        assertEquals(fetched, TimeSync.initializationTime)
    }
}
