/*
 * Each test covers one group of BridgeUtils' static helpers: React Native values to and from
 * org.json, view-manager constants merged into one config map, cache keys hashed to ids, load
 * options applied to a Coil request builder, OkHttp requests and responses, biometric crypto
 * objects, and view, font, DataStore and executor helpers. Robolectric supplies the Android
 * classes and the main looper, which the view and executor tests idle explicitly so that posted
 * work runs before they assert.
 */
package app.nativeutils

import android.content.Context
import android.graphics.*
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.*
import android.view.accessibility.AccessibilityEvent
import android.widget.FrameLayout
import android.window.BackEvent
import androidx.datastore.preferences.core.*
import app.imagedecode.SkipDecoderFactory
import app.imagerequest.LoadRequestBuilder
import app.network.*
import app.pooling.ReleaseListenerHolder
import app.runtime2.MultiTypeHolder
import app.text.*
import coil3.request.*
import coil3.size.*
import com.facebook.cache.common.*
import com.facebook.react.bridge.*
import com.facebook.react.uimanager.PlainViewManager
import com.google.android.material.shape.MaterialShapeDrawable
import com.margelo.nitro.web.image.*
import javax.crypto.*
import kotlinx.coroutines.*
import kotlinx.coroutines.flow.first
import okhttp3.*
import okhttp3.ResponseBody.Companion.toResponseBody
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

/**
 * A single top-level delegate, so every context.bridgePrefs access in this file goes through one
 * DataStore for "bridge_prefs".
 */
private val Context.bridgePrefs by BridgeUtils.preferencesDataStore("bridge_prefs")

@RunWith(RobolectricTestRunner::class)
class BridgeUtilsTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test fun reactNativeValuesConvertToJsonAndBack() {
        val array = JavaOnlyArray().apply { pushInt(1); pushDouble(2.5); pushNull(); pushString("s") }
        val map = JavaOnlyMap().apply { putBoolean("b", true); putDouble("n", 3.0); putArray("a", array); putMap("m", JavaOnlyMap().apply { putString("k", "v") }) }
        // Whole doubles print as integers (3.0 becomes 3), nulls stay in arrays and keys keep
        // insertion order.
        assertEquals("""{"b":true,"n":3,"a":[1,2.5,null,"s"],"m":{"k":"v"}}""", BridgeUtils.toJsonObject(map).toString())
        // 5000000000 does not fit an Int, and the expected map stores it through toInt, which
        // wraps it to 5000000000 − 4294967296 = 705032704.
        val back = BridgeUtils.toWritableMap(JSONObject("""{"l":5000000000,"d":1.5,"s":"x","z":null,"a":[1,{"k":2}]}"""))
        val expected = JavaOnlyMap().apply {
            putInt("l", 5_000_000_000L.toInt()); putDouble("d", 1.5); putString("s", "x"); putNull("z")
            putArray("a", JavaOnlyArray().apply { pushInt(1); pushMap(JavaOnlyMap().apply { putInt("k", 2) }) })
        }
        // JavaOnlyMap compares by content, so nested arrays and maps must match entry for entry.
        assertEquals(expected, back)
    }

    @Test fun viewManagerConstantsMergeEventsUnderTopNames() {
        val button = object : PlainViewManager("RCTButton") {
            override fun getExportedCustomBubblingEventTypeConstants(): MutableMap<String, Any> = hashMapOf("onPress" to "press")
            override fun getExportedCustomDirectEventTypeConstants(): MutableMap<String, Any> = hashMapOf("load" to "load")
            override fun getCommandsMap(): MutableMap<String, Int> = hashMapOf("focus" to 1)
        }
        // Shared accumulators that gather event types from every manager in the list.
        val bubbling = HashMap<String, Any>(); val direct = HashMap<String, Any>()
        val constants = BridgeUtils.buildViewManagerConfigs(listOf(button, PlainViewManager("RCTView")), bubbling, direct)
        // The plain "RCTView" manager gets no key of its own; "UIView" comes first and the two
        // generic maps come last.
        assertEquals(listOf("UIView", "RCTButton", "genericBubblingEventTypes", "genericDirectEventTypes"), constants.keys.toList())
        val config = constants["RCTButton"] as Map<*, *>
        // Each event name also gets a "top" form: "onPress" becomes "topPress" and "load" becomes
        // "topLoad".
        assertEquals(setOf("onPress", "topPress"), (config["bubblingEventTypes"] as Map<*, *>).keys)
        assertEquals(setOf("load", "topLoad"), (config["directEventTypes"] as Map<*, *>).keys)
        // Commands are copied as given, and a manager without constants gets no "Constants" entry.
        assertEquals(mapOf("focus" to 1), config["Commands"]); assertFalse(config.containsKey("Constants"))
        // The shared maps begin with a built-in "topChange" or "topLayout" entry and then collect
        // each manager's names.
        assertEquals(setOf("topChange", "onPress", "topPress"), bubbling.keys)
        assertEquals(setOf("topLayout", "load", "topLoad"), direct.keys)
        val target = hashMapOf<String, Any>("a" to hashMapOf("x" to 1), "b" to 1)
        // Nested maps merge key by key while plain values are overwritten, so "a" keeps x and
        // gains y, and "b" becomes 2.
        BridgeUtils.deepMerge(target, mapOf("a" to hashMapOf("y" to 2), "b" to 2))
        assertEquals(mapOf("a" to mapOf("x" to 1, "y" to 2), "b" to 2), target)
        val viewConfig = BridgeUtils.buildViewConfig(MultiTypeHolder(listOf("RCTView"), null, null, null))
        assertEquals(listOf("RCTView"), viewConfig["ViewManagerNames"]); assertEquals(true, viewConfig["LazyViewManagersEnabled"])
    }

    @Test fun cacheKeysHashToFileSafeIds() {
        val hash = BridgeUtils.hashUri(SimpleCacheKey("https://x.test/a.png"))
        // Only the length and alphabet are pinned: 27 characters from letters, digits, '_' and
        // '-', all usable in a file name.
        assertTrue(hash, hash.matches(Regex("[A-Za-z0-9_-]{27}")))
        // A key built with true is returned as its raw string, unhashed.
        assertEquals(listOf("raw"), BridgeUtils.getUriStrings(SimpleCacheKey("raw", true)))
        val ids = BridgeUtils.getUriStrings(MultiCacheKey(listOf(SimpleCacheKey("https://x.test/a.png"), SimpleCacheKey("raw", true))))
        // Inside a MultiCacheKey each inner key yields one id, and the same "raw" key is no longer
        // returned as is.
        assertEquals(hash, ids[0]); assertNotEquals("raw", ids[1])
        // An unknown resource name must not call the load callback.
        BridgeUtils.resolveAndLoad(context, "no_such_image") { fail("no load for an unknown image") }
    }

    @Test fun coilOptionsAndOkHttpConversion() {
        val builder = LoadRequestBuilder("https://x.test/a.png")
        BridgeUtils.applyLoadOptions(builder, AsyncImageLoadOptions(AsyncImagePriority.LOW, true, scaleDownLargeImages = true, decodeImage = false, cacheKey = "k", allowHardware = false))
        val request = builder.toImageRequest(context)
        // With these options all three cache policies become WRITE_ONLY.
        assertEquals(listOf(CachePolicy.WRITE_ONLY, CachePolicy.WRITE_ONLY, CachePolicy.WRITE_ONLY), listOf(request.diskCachePolicy, request.memoryCachePolicy, request.networkCachePolicy))
        // scaleDownLargeImages caps the size at 4096 by 4096 with inexact precision.
        assertEquals(Size(4096, 4096), runBlocking { request.sizeResolver.size() }); assertEquals(Precision.INEXACT, request.precision)
        // decodeImage false swaps in SkipDecoderFactory, cacheKey becomes the disk cache key and
        // hardware bitmaps are turned off.
        assertTrue(request.decoderFactory is SkipDecoderFactory); assertEquals("k", request.diskCacheKey); assertFalse(request.allowHardware)
        // LOW priority gives the fetcher a context other than Dispatchers.IO.
        assertNotSame(Dispatchers.IO, request.fetcherCoroutineContext)
        val high = LoadRequestBuilder(null).also { BridgeUtils.applyLoadOptions(it, AsyncImageLoadOptions(AsyncImagePriority.HIGH)) }
        // HIGH priority decodes on Dispatchers.IO and leaves the disk cache policy unset.
        assertSame(Dispatchers.IO, high.decoderDispatcher); assertNull(high.diskCachePolicy)
        // DEFAULT priority sets no fetcher dispatcher.
        assertNull(LoadRequestBuilder(null).also { BridgeUtils.applyLoadOptions(it, AsyncImageLoadOptions(AsyncImagePriority.DEFAULT)) }.fetcherDispatcher)

        val http = runBlocking { BridgeUtils.buildRequest(NetworkRequest("https://x.test/a", "GET", NetworkHeaders(mapOf("Accept" to listOf("a", "b"))))) }.request
        // A header with several values becomes repeated headers of one name.
        assertEquals(listOf("a", "b"), http.headers("Accept"))
        // Two headers whose names differ only in case.
        val response = Response.Builder().request(http).protocol(Protocol.HTTP_1_1).code(200).message("OK").header("X-A", "1").addHeader("x-a", "2")
            .sentRequestAtMillis(5).receivedResponseAtMillis(9).body("hi".toResponseBody()).build()
        val net = BridgeUtils.toHttpResponse(response)
        assertEquals(listOf(200L, 5L, 9L), listOf(net.code.toLong(), net.requestMillis, net.responseMillis))
        // Names are lowercased and values grouped in arrival order, while the sent and received
        // times become requestMillis and responseMillis.
        assertEquals(mapOf("x-a" to listOf("1", "2")), net.headers.map); assertEquals("hi", net.body!!.source.readUtf8())
    }

    @Test fun biometricCryptoObjects() {
        // Robolectric has no AndroidKeyStore: the KeyStoreException gives null.
        assertNull(BridgeUtils.createFakeCrypto())
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        // A cipher in the holder's first slot yields a CryptoObject around that exact cipher.
        assertSame(cipher, BridgeUtils.toCryptoObject(MultiTypeHolder(cipher))!!.cipher)
        val mac = Mac.getInstance("HmacSHA256")
        // A Mac in the third slot is wrapped the same way.
        assertSame(mac, BridgeUtils.toCryptoObject(MultiTypeHolder(null, null, mac, null))!!.mac)
        // No holder, or a holder whose slots are all null, gives null.
        assertNull(BridgeUtils.toCryptoObject(null)); assertNull(BridgeUtils.toCryptoObject(MultiTypeHolder(null, null, null, null)))
    }

    @Test fun viewHelpers() {
        val themed = ContextThemeWrapper(context, com.google.android.material.R.style.Theme_MaterialComponents_Light)
        val parent = FrameLayout(themed); val child = View(themed).apply { id = 42; isClickable = true }
        // The child sits at 100,100 with a size of 20 by 20, so its left edge is x = 100.
        parent.addView(child, FrameLayout.LayoutParams(20, 20).apply { leftMargin = 100; topMargin = 100 })
        // Attaching to an activity lays the views out, so the hit rect below has real bounds.
        Robolectric.buildActivity(android.app.Activity::class.java).setup().get().setContentView(parent)
        BridgeUtils.applyRoundedBackground(child, Color.RED)
        val background = child.background as MaterialShapeDrawable
        val density = context.resources.displayMetrics.density
        // Corners are 12dp, converted with the display density.
        assertEquals(12 * density, background.shapeAppearanceModel.topLeftCornerSize.getCornerSize(RectF()), 0.01f)
        // The given color goes to the stroke while the fill is white.
        assertEquals(Color.RED, background.strokeColor!!.defaultColor); assertEquals(Color.WHITE, background.fillColor!!.defaultColor)
        BridgeUtils.postPaddedLayout(parent, child)
        // postPaddedLayout posts its work, so the main looper must be idled before the touch
        // delegate exists.
        shadowOf(Looper.getMainLooper()).idle()
        val pad = 8 * density
        fun touches(x: Float) = parent.touchDelegate.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 110f, 0))
        // The hit area grows by 8dp on the left: one pixel inside 100 − pad hits and one pixel
        // outside misses, at y = 110 within the child.
        assertTrue(touches(100 - pad + 1)); assertFalse(touches(100 - pad - 1))
        BridgeUtils.applyDefaultDrawable(child, 2, 2, 4, ColorDrawable(Color.BLUE))
        // The default drawable is set as foreground only while the view holds accessibility focus.
        child.accessibilityDelegate.sendAccessibilityEvent(child, AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
        assertNotNull(child.foreground)
        child.accessibilityDelegate.sendAccessibilityEvent(child, AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUS_CLEARED)
        assertNull(child.foreground)
        val released = ArrayList<String>()
        // The tag is created once per view and then reused.
        assertSame(BridgeUtils.getViewTag(child), BridgeUtils.getViewTag(child))
        listOf("a", "b").forEach { name -> BridgeUtils.getViewTag(child).listeners.add(ReleaseListenerHolder.Registration { released += name }) }
        BridgeUtils.cancelRequests(parent)
        // cancelRequests on the parent reaches the child's tag and runs its listeners in reverse
        // order of registration.
        assertEquals(listOf("b", "a"), released)
        // The observed value is the parent's descendant whose id is 42.
        assertSame(child, BridgeUtils.observeView(parent, 42).value)
        val links = BridgeUtils.extractLinks("see https://a.test and https://a.test, or http://b.test")
        // Duplicates are kept, the trailing comma is not part of the second link, and start is the
        // index just after "see ".
        assertEquals(listOf("https://a.test", "https://a.test", "http://b.test"), links.map { it.url }); assertEquals(4, links[0].start)
        // BackEvent(touchX 1, touchY 2, progress 0.5, edge) maps to a BackGesture with progress
        // first, then the touch coordinates, the edge and 0L.
        assertEquals(app.navigation.BackGesture(0.5f, 1f, 2f, BackEvent.EDGE_LEFT, 0L), BridgeUtils.convertBackEvent(BackEvent(1f, 2f, 0.5f, BackEvent.EDGE_LEFT)))
        // 0b1111100000 is 992, and 992 shifted right by 5 is 0b11111, which is 31.
        assertEquals(31, BridgeUtils.extractBits(0b1111100000, 5))
    }

    @Test fun fontSynthesisRaisesWeightOrItalic() {
        // Each call below starts from this NORMAL-weight font.
        val font = ResourceFontSource(0, TextWeight.NORMAL, 0)
        // Kind 3 returns its input unchanged, even a value that is not a Typeface.
        assertSame("x", BridgeUtils.adjustTypeface(3, "x", font, TextWeight.BOLD, 1))
        // Kind 0 also leaves the typeface as it is, even when bold is asked for.
        assertSame(Typeface.DEFAULT, BridgeUtils.adjustTypeface(0, Typeface.DEFAULT, font, TextWeight.BOLD, 1))
        // Kind 1 builds a new typeface for weight 800.
        val bold = BridgeUtils.adjustTypeface(1, Typeface.DEFAULT, font, TextWeight(800), 0) as Typeface
        // Robolectric's typefaces keep no weight or style: a new typeface is what can be checked.
        assertNotSame(Typeface.DEFAULT, bold)
        // Kind 2 builds a new typeface when the last argument is 1.
        assertNotSame(Typeface.DEFAULT, BridgeUtils.adjustTypeface(2, Typeface.DEFAULT, font, TextWeight.BOLD, 1))
        // With the last argument 0, kind 2 returns the input itself.
        assertSame(Typeface.DEFAULT, BridgeUtils.adjustTypeface(2, Typeface.DEFAULT, font, TextWeight.BOLD, 0))
    }

    @Test fun dataStoreDelegateAndSharedExecutors() = runBlocking {
        val key = intPreferencesKey("n")
        // The edit is written through the delegate and read back from the same DataStore.
        context.bridgePrefs.edit { it[key] = 3 }
        assertEquals(3, context.bridgePrefs.data.first()[key])
        // Each executor getter returns one cached instance.
        assertSame(BridgeUtils.getDirectExecutor(), BridgeUtils.getDirectExecutor())
        var ran = false
        // The direct executor runs the task on the calling thread before execute returns, so ran
        // is already true.
        BridgeUtils.getDirectExecutor()!!.execute { ran = true }; assertTrue(ran)
        assertSame(BridgeUtils.getIoExecutor(), BridgeUtils.getIoExecutor())
        assertSame(BridgeUtils.getHighPriorityExecutor(), BridgeUtils.getHighPriorityExecutor())
        val latch = java.util.concurrent.CountDownLatch(2)
        BridgeUtils.getIoExecutor()!!.execute { latch.countDown() }; BridgeUtils.getHighPriorityExecutor()!!.execute { latch.countDown() }
        // The IO and high-priority executors run tasks on other threads, hence the latch with a
        // timeout.
        assertTrue(latch.await(5, java.util.concurrent.TimeUnit.SECONDS))
        var posted = false
        BridgeUtils.getMainHandler()!!.execute { posted = true }
        // The main-handler executor only posts, so the looper must be idled before the flag is
        // set.
        shadowOf(Looper.getMainLooper()).idle(); assertTrue(posted)
    }
}
