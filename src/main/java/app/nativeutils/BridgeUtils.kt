/*
 * Bundles static helpers that connect native Android code with a JavaScript bridge layer. They
 * convert bridge maps and arrays to and from JSON, and build the view-manager and event-name
 * tables the bridge reads. They also map image-load options onto a request builder, translate HTTP
 * and back-gesture objects, and wrap biometric crypto primitives. Other helpers lazily create
 * shared executor singletons, style views and widen touch areas. State is shared through the
 * companion fields, the executor singletons' instance fields, and a release-listener holder
 * attached to each view as a tag, which cancelRequests and getViewTag both use.
 */
package app.nativeutils

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.security.identity.IdentityCredential
import android.text.style.URLSpan
import android.text.util.Linkify
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.window.BackEvent
import androidx.core.view.descendants
import androidx.datastore.preferences.protobuf.x_2
import app.accessibility.DrawableAccessibilityDelegate
import app.biometric.CryptoObjects
import app.biometric.IdentityCryptoObjects
import app.biometric.KeyGenSpecs
import app.concurrent.CallerThreadExecutor
import app.coroutines.CoroutineLaunchers
import app.coroutines.IoDispatcher
import app.datastore.CorruptionHandler
import app.datastore.DataStoreDelegate
import app.executors.MainHandlerExecutor
import app.executors.MainHandlerExecutorHolder
import app.executors.SharedDirectExecutor
import app.executors.SharedHighPriorityExecutor
import app.executors.SharedIoExecutor
import app.extras.Extras
import app.extras.ExtrasBuilder
import app.focus.LambdaDispatcher
import app.functions.IndexedFunction
import app.http.HttpRequest
import app.http.HttpRequestBuilder
import app.http.HttpResponse
import app.imagedecode.SkipDecoderFactory
import app.imageload.UriImageSubscriber
import app.imagepipeline.PipelineProvider
import app.imagepipeline.PipelineRequestBuilder
import app.imagerequest.CacheMode
import app.imagerequest.LoadRequestBuilder
import app.imagerequest.RequestExtras
import app.imagesize.FixedSizeResolver
import app.imagesize.ImageSize
import app.imagesize.PixelDimension
import app.imagesize.SizePrecision
import app.imaging.SharedImageLoader
import app.links.LinkMatch
import app.links.LinkableText
import app.messagelog.ActionInvoker
import app.navigation.BackGesture
import app.network.NetworkHeaders
import app.network.NetworkRequest
import app.network.NetworkResponse
import app.network.NetworkResponseBody
import app.miraren.media.CacheKey
import app.miraren.media.MultiCacheKey
import app.pooling.ReleaseListenerHolder
import app.reactflags.EventNameFlags
import app.runtime2.MultiTypeHolder
import app.shape.OutlinedShapeDrawable
import app.text.FontSource
import app.text.ResourceFontSource
import app.text.TextWeight
import app.util.CloseableUtils
import app.util.StringOperations
import be.starcasino.mobileappclient.R
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.ReadableType
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.S_2
import com.facebook.react.uimanager.ViewManager
import com.facebook.react.uimanager.a0_2
import com.facebook.react.uimanager.a_2
import com.imagepicker.c_2
import com.margelo.nitro.web.image.AsyncImageLoadOptions
import com.margelo.nitro.web.image.AsyncImagePriority
import io.sentry.S2_2
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.lang.ref.WeakReference
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.Signature
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException
import java.util.Locale
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.Mac
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds no instance state of its own: subclasses supply the two abstract byte methods, and every
 * other helper lives in the companion and is called without an instance.
 */
abstract class BridgeUtils {
    @Throws(x_2::class)
    abstract fun encode(data: ByteArray, offset: Int, length: Int): String

    abstract fun writeBytes(
        name: String,
        bytes: ByteArray,
        offset: Int,
        length: Int,
    ): Int

    companion object {
        /**
         * Volatile, so a loader written on one thread is seen by readers on other threads without
         * extra locking.
         */
        @Volatile
        var imageLoader: SharedImageLoader? = null

        /**
         * Held weakly, so storing a view here does not keep it from being garbage-collected.
         */
        var viewRef: WeakReference<*>? = null

        /**
         * The default radius and fill are looked up from the passed view's resources on each call,
         * so they follow that view's current configuration.
         */
        fun applyRoundedBackground(
            view: View,
            strokeColor: Int,
            cornerRadius: Float = view.resources.getDimension(R.dimen.zuia_rounded_background_corner_radius),
            fillColor: Int = view.context.getColor(R.color.zuia_rounded_background_fill),
        ) {
            val strokeWidth = view.resources.getDimension(R.dimen.zuia_rounded_background_stroke_width)

            // Starts from a shape drawable with zero elevation, so only the fill, stroke and
            // corner set below shape its look.
            val drawable = OutlinedShapeDrawable.createWithElevationOverlay(view.context, 0.0f, null)

            with(drawable) {
                setFillColor(ColorStateList.valueOf(fillColor))
                setStrokeWidth(strokeWidth) // same unit as view.resources.getDimension
                setStrokeColor(ColorStateList.valueOf(strokeColor))
                // Replaces the corner size on all corners with the one radius, keeping the rest of
                // the drawable's current shape model.
                setShapeAppearanceModel(
                    drawable.shapeAppearanceModel
                        .withCornerSize(cornerRadius),
                )
            }

            view.background = drawable
        }

        /**
         * Each call builds a new coroutine scope from the IO dispatcher and a fresh job, so
         * delegates made by separate calls do not share a job.
         */
        fun preferencesDataStore(
            name: String,
            corruptionHandler: CorruptionHandler? = null,
            produceMigrations: Function1<*, *> = IndexedFunction(22),
        ): DataStoreDelegate =
            DataStoreDelegate(
                name,
                corruptionHandler,
                produceMigrations,
                CoroutineLaunchers.scopeOf(
                    CloseableUtils.combine(
                        IoDispatcher.INSTANCE,
                        CoroutineLaunchers.newJob(),
                    ),
                ),
            )

        /**
         * Walks the array by index and recurses into nested maps and arrays, so the JSON tree
         * mirrors the bridge tree's depth and order.
         */
        @Throws(JSONException::class)
        fun toJsonArray(array: ReadableArray): JSONArray {
            val jsonArray = JSONArray()
            for (i in 0 until array.size()) {
                when (array.getType(i)) {
                    ReadableType.Null -> jsonArray.put(JSONObject.NULL)
                    ReadableType.Boolean -> jsonArray.put(array.getBoolean(i))
                    // Tries the integer read first and uses the double only when getInt throws, so
                    // whole numbers keep an integer JSON form.
                    ReadableType.Number -> {
                        try {
                            jsonArray.put(array.getInt(i))
                        } catch (e: Exception) {
                            jsonArray.put(array.getDouble(i))
                        }
                    }

                    ReadableType.String -> jsonArray.put(array.getString(i))
                    ReadableType.Map -> jsonArray.put(toJsonObject(array.getMap(i)))
                    ReadableType.Array -> jsonArray.put(toJsonArray(array.getArray(i)))
                }
            }
            return jsonArray
        }

        /**
         * Mirror of toJsonArray for maps: keys are visited in the map's iterator order and nested
         * values are converted recursively.
         */
        @Throws(JSONException::class)
        fun toJsonObject(map: ReadableMap): JSONObject {
            val jsonObject = JSONObject()
            val iterator = map.keySetIterator()
            while (iterator.hasNextKey()) {
                val key = iterator.nextKey()
                when (map.getType(key)) {
                    ReadableType.Null -> jsonObject.put(key, JSONObject.NULL)
                    ReadableType.Boolean -> jsonObject.put(key, map.getBoolean(key))
                    ReadableType.Number -> {
                        try {
                            jsonObject.put(key, map.getInt(key))
                        } catch (e: Exception) {
                            jsonObject.put(key, map.getDouble(key))
                        }
                    }

                    ReadableType.String -> jsonObject.put(key, map.getString(key))
                    ReadableType.Map -> jsonObject.put(key, toJsonObject(map.getMap(key)))
                    ReadableType.Array -> jsonObject.put(key, toJsonArray(map.getArray(key)))
                }
            }
            return jsonObject
        }

        /**
         * Merges source into target in place; nothing happens when either map is null or source is
         * empty. Example: target {a:{x:1}} and source {a:{y:2}, b:3} leave target as {a:{x:1,y:2},
         * b:3}.
         */
        fun deepMerge(
            target: MutableMap<String, Any>?,
            source: Map<String, Any>?,
        ) {
            // Returning early here also ends recursion, since callers pass null as the source to
            // get a no-op.
            if (target == null || source == null || source.isEmpty()) return
            for ((key, value) in source) {
                val existing = target[key]
                // Values are merged only when both the existing and incoming values are mutable
                // maps; in every other case, including a missing key, the source value overwrites
                // the target's.
                @Suppress("UNCHECKED_CAST")
                if (existing == null || value !is MutableMap<*, *> || existing !is MutableMap<*, *>) {
                    target[key] = value
                } else {
                    var cast: HashMap<String, Any>? = null
                    // An existing HashMap is merged in place; any other map is first copied into a
                    // HashMap.
                    if (existing is HashMap<*, *>) {
                        @Suppress("UNCHECKED_CAST")
                        cast = existing as HashMap<String, Any>
                    } else {
                        // The copy is put back into target under the same key, so the recursive
                        // merge below writes into the map target now holds rather than into the
                        // old one.
                        @Suppress("UNCHECKED_CAST")
                        cast = HashMap(existing as Map<String, Any>)
                        @Suppress("UNCHECKED_CAST")
                        target.replace(key, cast as Any)
                    }
                    // Recurses one level down; depth is bounded only by how deeply the source maps
                    // nest.
                    @Suppress("UNCHECKED_CAST")
                    deepMerge(cast, value as Map<String, Any>)
                }
            }
        }

        /**
         * Hashes the key's URI string as UTF-8 with SHA-1 and Base64-encodes the digest, so the
         * same URI always gives the same string. A missing SHA-1 provider is rethrown unchecked.
         */
        fun hashUri(cacheKey: CacheKey): String =
            try {
                val bytes = cacheKey.getUriString().toByteArray(charset("UTF-8"))
                val algorithm = MessageDigest.getInstance("SHA-1")
                algorithm.update(bytes, 0, bytes.size)
                val shaBytes = algorithm.digest()
                Base64.encodeToString(shaBytes, 11)
            } catch (e: NoSuchAlgorithmException) {
                throw RuntimeException(e)
            }

        /**
         * Bit 1 of extraDrawingStyle asks for the heavier weight and bit 2 for italic. Example:
         * style 3, a base weight below BOLD, an extraBoldFont of at least BOLD and requestedStyle
         * 1 with a base style of 0 give Typeface.create(resolvedFont, extraBoldFont.weight, true).
         */
        fun adjustTypeface(
            extraDrawingStyle: Int,
            resolvedFont: Any?,
            baseFont: FontSource,
            extraBoldFont: TextWeight,
            requestedStyle: Int,
        ): Any? {
            // Anything that is not already a Typeface is handed back untouched.
            if (resolvedFont !is Typeface) return resolvedFont

            // The cast throws ClassCastException if baseFont is any other FontSource type.
            val impl = baseFont as ResourceFontSource

            // The heavier weight is applied only if bit 1 is set, the base weight differs from
            // extraBoldFont, extraBoldFont is at least BOLD and the base weight is below BOLD.
            val extraBoldRequested = (extraDrawingStyle and 1) != 0 && impl.weight != extraBoldFont
            val shouldExtraBold =
                extraBoldRequested &&
                    extraBoldFont.compareTo(TextWeight.BOLD).let { cmp1 ->
                        cmp1 >= 0 && impl.weight.compareTo(TextWeight.BOLD) < 0
                    }

            // Italic is changed only when bit 2 is set and the requested style differs from the
            // base font's style.
            val shouldItalic = (extraDrawingStyle and 2) != 0 && requestedStyle != impl.style

            if (!shouldItalic && !shouldExtraBold) return resolvedFont

            // Whichever of weight and italic was not chosen for change keeps the base font's
            // value.
            val targetFace = if (shouldExtraBold) extraBoldFont.weight else impl.weight.weight
            val italic = if (shouldItalic) requestedStyle == 1 else impl.style == 1

            return Typeface.create(resolvedFont, targetFace, italic)
        }

        /**
         * Returns the first non-null primitive in this order: second slot as Cipher, first as
         * Signature, third as Mac, then the fourth as IdentityCredential. Each cast throws if a
         * slot holds another type.
         */
        fun toCryptoObject(
            multiTypeHolder: MultiTypeHolder?,
        ): android.hardware.biometrics.BiometricPrompt.CryptoObject? {
            if (multiTypeHolder == null) {
                return null
            }
            (multiTypeHolder.second as Cipher?)?.let {
                return CryptoObjects.fromCipher(it)
            }
            (multiTypeHolder.first as Signature?)?.let {
                return CryptoObjects.fromSignature(it)
            }
            (multiTypeHolder.third as Mac?)?.let {
                return CryptoObjects.fromMac(it)
            }
            // The IdentityCredential slot is read only on API 30 and above; on older devices the
            // result is null when the first three slots are empty.
            if (Build.VERSION.SDK_INT >= 30) {
                (multiTypeHolder.fourth as IdentityCredential?)?.let {
                    return IdentityCryptoObjects.fromIdentityCredential(it)
                }
            }
            return null
        }

        /**
         * Copies the gesture fields as they are; frame time exists only from API 36, so earlier
         * devices get 0.
         */
        fun convertBackEvent(backEvent: BackEvent): BackGesture =
            BackGesture(
                backEvent.progress,
                backEvent.touchX,
                backEvent.touchY,
                backEvent.swipeEdge,
                if (Build.VERSION.SDK_INT >= 36) backEvent.frameTimeMillis else 0L,
            )

        /**
         * Header names are lowercased before grouping, so names that differ only by case merge.
         * Example: ("Set-Cookie","a") and ("set-cookie","b") become {"set-cookie": ["a","b"]}. A
         * missing body gives a null response body, and the raw response is kept as the last
         * argument.
         */
        fun toHttpResponse(response: HttpResponse): NetworkResponse =
            NetworkResponse(
                response.code,
                response.sentRequestAtMillis,
                response.receivedResponseAtMillis,
                NetworkHeaders(
                    response.headers
                        .groupBy({ it.first.lowercase() }, { it.second })
                        .toMap(),
                ),
                response.body?.source()?.let {
                    NetworkResponseBody(it)
                },
                response,
            )

        /**
         * Copies URL, method and headers onto a new builder; no request body is set by this code.
         */
        suspend fun buildRequest(networkRequest: NetworkRequest): HttpRequest {
            val request = HttpRequestBuilder(16)
            request.url(networkRequest.url)
            request.method(networkRequest.method, null)
            // Each value of a multi-valued header is added separately, so all of them reach the
            // built headers.
            S2_2().let { builder ->
                for ((name, values) in networkRequest.headers.map) {
                    values.forEach { value ->
                        builder.add(name, value)
                    }
                }
                request.headers(builder.build())
            }
            return HttpRequest(request)
        }

        /**
         * Only installs an accessibility delegate built from the given padding, radius and
         * drawable; the view's own background is not touched here.
         */
        fun applyDefaultDrawable(
            view: View,
            horizontalPadding: Int,
            verticalPadding: Int,
            cornerRadius: Int,
            defaultDrawable: Drawable,
        ) {
            view.setAccessibilityDelegate(
                DrawableAccessibilityDelegate(view, horizontalPadding, verticalPadding, cornerRadius, defaultDrawable),
            )
        }

        /**
         * A null options object leaves the builder unchanged, and each field below acts only when
         * it is set.
         */
        fun applyLoadOptions(
            requestBuilder: LoadRequestBuilder,
            options: AsyncImageLoadOptions?,
        ) {
            // Fields not handled below are read without effect.
            if (options == null) return

            // Priority -> dispatcher
            val dispatcher =
                options.priority?.let { priority ->
                    when (priority) {
                        // DEFAULT yields no dispatcher, so the builder keeps whatever dispatchers
                        // it already had.
                        AsyncImagePriority.DEFAULT -> null
                        // Each call makes a new limited view of the IO dispatcher, so the cap of
                        // two parallel tasks applies to this request's work only.
                        AsyncImagePriority.LOW -> {
                            IoDispatcher.INSTANCE.limitedParallelism(2)
                        }

                        AsyncImagePriority.HIGH -> {
                            IoDispatcher.INSTANCE
                        }
                    }
                }
            // The one chosen dispatcher is used for the interceptor, fetch and decode stages
            // alike.
            dispatcher?.let {
                requestBuilder.interceptorDispatcher =
                    it
                            requestBuilder.fetcherDispatcher =
                    it
                            requestBuilder.decoderDispatcher =
                    it
            }

            // Skip cache reads
            if (options.forceRefresh ==
                true
            ) {
                // WRITE_ONLY on all three caches means this load skips cached copies but still
                // stores its fresh result.
                CacheMode.WRITE_ONLY.let {
                    requestBuilder.diskCachePolicy = it
                    requestBuilder.memoryCachePolicy = it
                    requestBuilder.networkCachePolicy = it
                }
            }
            // TODO: continueInBackground
            options.continueInBackground
            // TODO: allowInvalidSSLCertificates
            options.allowInvalidSSLCertificates
            // When true, requests are capped at a 4096 by 4096 pixel target with inexact
            // precision, so the decoder may pick a nearby size.
            options.scaleDownLargeImages?.let { scale ->
                if (scale) {
                    val override =
                        ImageSize(
                            PixelDimension(4_096),
                            PixelDimension(4_096),
                        )
                    requestBuilder.sizeResolver = FixedSizeResolver(override)
                    requestBuilder.precision = SizePrecision.INEXACT
                }
            }
            // TODO: queryMemoryDataSync
            options.queryMemoryDataSync
            // TODO: queryDiskDataSync
            options.queryDiskDataSync
            // Only an explicit false swaps in the skip-decoder factory; null or true keep the
            // builder's decoder.
            options.decodeImage?.let { decode ->
                if (!decode) {
                    requestBuilder.decoderFactory = SkipDecoderFactory()
                }
            }
            // The same key is used for memory and disk caching.
            options.cacheKey?.let { key ->
                requestBuilder.memoryCacheKey = key
                requestBuilder.diskCacheKey = key
            }
            options.allowHardware?.let { allowHardware ->
                val extras = requestBuilder.extras

                // An immutable Extras is copied into a builder that is stored back on the request,
                // so the flag set below is kept.
                val extrasBuilder =
                    if (extras is ExtrasBuilder) {
                        extras
                    } else if (extras is Extras) {
                        ExtrasBuilder(extras).also { requestBuilder.extras = it }
                    } else {
                        // Any other extras type is treated as impossible and fails with an
                        // AssertionError.
                        throw AssertionError()
                    }
                extrasBuilder[RequestExtras.allowHardwareKey] = allowHardware
            }
        }

        /**
         * Visits the view itself and then all of its descendants, firing every release listener
         * stored on each.
         */
        fun cancelRequests(view: View) {
            // Built lazily, so descendants are enumerated only as the forEach consumes them.
            sequence {
                yield(view)
                if (view is ViewGroup) yieldAll(view.descendants)
            }.forEach { child ->
                getViewTag(child).listeners.let { listeners ->
                    for (index in listeners.lastIndex downTo 0) {
                        // Iterating from the last index down means a listener that removes itself
                        // during onRelease does not shift any entry still to be visited; views
                        // with no holder get an empty one attached by getViewTag.
                        listeners[index].listener.onRelease()
                    }
                }
            }
        }

        /**
         * Builds an AES key in the Android keystore and returns an encrypt-mode cipher wrapped for
         * use as a crypto object; listed keystore and crypto failures are logged and give null.
         */
        fun createFakeCrypto(): MultiTypeHolder? =
            try {
                // AndroidKeyStore must be loaded with a null parameter before keys can be read
                // from it.
                KeyStore
                    .getInstance("AndroidKeyStore")
                    .apply { load(null) }
                    .let { store ->
                        val builder =
                            KeyGenSpecs
                                .newBuilder("androidxBiometric", 3)
                        // Block mode and padding are set on the spec before it is built, and must
                        // match the cipher transformation used below.
                        KeyGenSpecs.applyBlockMode(builder)
                        KeyGenSpecs.applyPadding(builder)

                        // generateKey stores the key under the alias from the spec, which is why
                        // it is read back from the store by that same alias.
                        KeyGenerator.getInstance("AES", "AndroidKeyStore").apply {
                            KeyGenSpecs
                                .initGenerator(this, KeyGenSpecs.build(builder))
                            generateKey()
                        }

                        val secretKey =
                            store.getKey("androidxBiometric", null) as SecretKey
                        // AES/CBC/PKCS7Padding has to agree with the block mode and padding
                        // applied to the key spec, or init fails with an invalid-key error.
                        val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
                        cipher.init(Cipher.ENCRYPT_MODE, secretKey)
                        MultiTypeHolder(cipher)
                    }
            } catch (e: Exception) {
                // Only the listed exception types turn into a logged null; any other exception is
                // rethrown to the caller.
                when (e) {
                    is NoSuchPaddingException,
                    is NoSuchAlgorithmException,
                    is CertificateException,
                    is KeyStoreException,
                    is InvalidKeyException,
                    is InvalidAlgorithmParameterException,
                    is UnrecoverableKeyException,
                    is IOException,
                    is NoSuchProviderException,
                    -> {
                        Log.w("CryptoObjectUtils", "Failed to create fake crypto object.", e)
                        null
                    }

                    else -> throw e
                }
            }

        /**
         * Double-checked creation: the lock is taken only while the instance is still null.
         * Despite the nullable return type, the result is never null.
         */
        fun getDirectExecutor(): SharedDirectExecutor? {
            if (SharedDirectExecutor.instance != null) {
                return SharedDirectExecutor.instance!!
            } else {
                // Rechecking inside the lock keeps two threads that both saw null from creating
                // two instances.
                synchronized(SharedDirectExecutor::class.java) {
                    if (SharedDirectExecutor.instance == null) {
                        SharedDirectExecutor.instance = SharedDirectExecutor(0)
                    }
                    return SharedDirectExecutor.instance!!
                }
            }
        }

        /**
         * Grows the child's touch area by the same padding dimension on all four sides and
         * installs it as the parent's touch delegate.
         */
        fun postPaddedLayout(
            parent: ViewGroup,
            child: View,
        ) {
            // The four sides read one shared dimension, so the padding stays even unless that
            // resource changes.
            val top = child.resources.getDimensionPixelSize(R.dimen.zuia_touch_area_padding)
            val right = child.resources.getDimensionPixelSize(R.dimen.zuia_touch_area_padding)
            val bottom = child.resources.getDimensionPixelSize(R.dimen.zuia_touch_area_padding)
            val left = child.resources.getDimensionPixelSize(R.dimen.zuia_touch_area_padding)
            // Posted so the hit rect is read after the parent has laid out, when the child's
            // bounds are final.
            parent.post {
                android.graphics.Rect().let { padding ->
                    child.getHitRect(padding)
                    // Top and left move outward by subtracting and bottom and right by adding,
                    // enlarging the rect in every direction.
                    padding.top -= top
                    padding.right += right
                    padding.bottom += bottom
                    padding.left -= left
                    // A parent holds one touch delegate, so calling this for a second child of the
                    // same parent replaces the first child's enlarged area.
                    val touchDelegate = android.view.TouchDelegate(padding, child)
                    parent.touchDelegate = touchDelegate
                }
            }
        }

        /**
         * Marks web links in the text, keeps only URL spans and returns one match per distinct URL
         * and range.
         */
        fun extractLinks(text: String): List<LinkMatch> {
            val spanned = LinkableText(text)
            // API 29 and above take a separate linking path; older devices use Linkify limited to
            // web URLs.
            if (Build.VERSION.SDK_INT >= 29) {
                a_2.p(
                    spanned,
                    c_2(1),
                )
            } else {
                @Suppress("DEPRECATION")
                Linkify.addLinks(spanned, Linkify.WEB_URLS)
            }
            // toSet drops repeated matches under LinkMatch's equality and keeps first-seen order,
            // and toList turns the set back into a list.
            return spanned.spans
                .filter { it.span is URLSpan }
                .map {
                    LinkMatch(
                        (it.span as URLSpan).url,
                        it.start,
                        it.end,
                    )
                }.toSet()
                .toList()
        }

        /**
         * Gets or lazily attaches the per-view release-listener holder, so every caller sees the
         * same holder for a given view.
         */
        fun getViewTag(view: View): ReleaseListenerHolder {
            // The tag is read and written under one fixed id; a tag under that id of another type
            // would make the cast throw.
            var tag = view.getTag(2131362358) as ReleaseListenerHolder?
            if (tag == null) {
                tag = ReleaseListenerHolder()
                view.setTag(2131362358, tag)
            }
            return tag
        }

        /**
         * Gives the cache strings for a key: one hashed string per inner key of a multi-key, or a
         * single string for a plain key.
         */
        fun getUriStrings(cacheKey: CacheKey): ArrayList<String> =
            try {
                if (cacheKey is MultiCacheKey) {
                    cacheKey.cacheKeys.map { key -> hashUri(key) }
                } else {
                    // Keys flagged as resource ids for debugging keep their raw URI string; all
                    // other single keys are hashed.
                    listOf(if (cacheKey.isResourceIdForDebugging()) cacheKey.getUriString() else hashUri(cacheKey))
                }.let { ArrayList(it) }
            } catch (e: UnsupportedEncodingException) {
                throw RuntimeException(e)
            }

        /**
         * Same double-checked creation as getDirectExecutor, applied to the shared IO executor.
         */
        fun getIoExecutor(): SharedIoExecutor? {
            if (SharedIoExecutor.instance != null) {
                return SharedIoExecutor.instance!!
            } else {
                synchronized(SharedIoExecutor::class.java) {
                    if (SharedIoExecutor.instance == null) {
                        SharedIoExecutor.instance = SharedIoExecutor(0)
                    }
                    return SharedIoExecutor.instance!!
                }
            }
        }

        /**
         * Shifts right by start and keeps the low five bits, so the result is always 0 to 31.
         * Example: source 108 (binary 1101100) with start 2 gives 27 (binary 11011).
         */
        fun extractBits(
            source: Int,
            start: Int,
        ): Int = (source shr start) and 0x1F

        /**
         * Adds the view-manager name list and a lazy-managers flag of true to the base constants;
         * the result is cast to LinkedHashMap, which throws if plus returns another map type.
         */
        @Suppress("UNCHECKED_CAST")
        fun buildViewConfig(viewManagerResolver: a0_2): LinkedHashMap<String, Any?> {
            val eventsConstants = S_2.c as Map<String, Any?>
            return eventsConstants.plus(
                mapOf(
                    "ViewManagerNames" to
                        ArrayList(
                            (viewManagerResolver as MultiTypeHolder).getAllViewManagerNames(),
                        ),
                    "LazyViewManagersEnabled" to true,
                ),
            ) as LinkedHashMap<String, Any?>
        }

        /**
         * Builds the full constants table: base constants, one entry per view manager, then the
         * generic event tables.
         */
        @Suppress("UNCHECKED_CAST")
        fun buildViewManagerConfigs(
            viewManagers: List<ViewManager<*, *>>,
            currentBubblingEventTypeConstants: MutableMap<String, Any>?,
            currentDirectEventTypeConstants: MutableMap<String, Any>?,
        ): LinkedHashMap<String, Any?> {
            // Copied into a new map, so the additions below do not change the shared base map.
            val constants = LinkedHashMap(S_2.c as Map<String, Any?>)
            val bubblingEventNames = S_2.a as Map<String, Any>
            val directEventNames = S_2.b as Map<String, Any>
            // The generic event tables are copied into the caller's maps first, so per-manager
            // events merge on top of them.
            currentBubblingEventTypeConstants?.putAll(bubblingEventNames)
            currentDirectEventTypeConstants?.putAll(directEventNames)
            for (manager in viewManagers) {
                val name = manager.name
                val viewManagerConfig =
                    buildManagerConstants(manager, currentBubblingEventTypeConstants, currentDirectEventTypeConstants)
                // Managers with nothing to export get no entry under their name.
                if (viewManagerConfig.isNotEmpty()) {
                    constants[name] = viewManagerConfig
                }
            }
            // Written after the loop, so these two keys overwrite any manager entry of the same
            // name.
            constants["genericBubblingEventTypes"] = bubblingEventNames
            constants["genericDirectEventTypes"] = directEventNames
            return constants
        }

        /**
         * Collects one manager's exported events, constants, commands and native props. Each key
         * appears only when the manager supplies that part.
         */
        fun buildManagerConstants(
            viewManager: ViewManager<*, *>,
            currentBubblingEventTypeConstants: MutableMap<String, Any>?,
            currentDirectEventTypeConstants: MutableMap<String, Any>?,
        ): LinkedHashMap<String, Any?> {
            val managerConstants = LinkedHashMap<String, Any?>()
            // When renaming and the top prefix are both enabled, bubbling event names are
            // rewritten before being merged into the caller's shared map and exported.
            viewManager
                .exportedCustomBubblingEventTypeConstants
                ?.let { customBubblingEvents ->
                    (
                        if (EventNameFlags.isEventRenamingSupported() &&
                            EventNameFlags.isTopPrefixEnabled()
                        ) {
                            prefixTopEventNames(customBubblingEvents)
                        } else {
                            customBubblingEvents
                        }
                    ).let { customBubblingEvents ->
                        deepMerge(currentBubblingEventTypeConstants, customBubblingEvents)
                        deepMerge(customBubblingEvents, null)
                        managerConstants["bubblingEventTypes"] = customBubblingEvents
                    }
                }
            // Direct events go through the same rename, merge and export steps as bubbling events,
            // under "directEventTypes".
            val customDirectEventTypes = viewManager.exportedCustomDirectEventTypeConstants
            viewManager.name
            customDirectEventTypes
                ?.let { customDirectEvents ->
                    (
                        if (EventNameFlags.isEventRenamingSupported() &&
                            EventNameFlags.isTopPrefixEnabled()
                        ) {
                            prefixTopEventNames(customDirectEvents)
                        } else {
                            customDirectEvents
                        }
                    ).let { customDirectEvents ->
                        deepMerge(currentDirectEventTypeConstants, customDirectEvents)
                        deepMerge(customDirectEvents, null)
                        managerConstants["directEventTypes"] = customDirectEvents
                    }
                }
            // Constants and commands are exported whenever they are non-null, even when empty.
            viewManager.exportedViewConstants?.let { constants ->
                managerConstants["Constants"] = constants
            }
            viewManager.commandsMap?.let { commands ->
                managerConstants["Commands"] = commands
            }
            // Native props are exported only if the map has entries.
            viewManager.nativeProps
                .takeIf { it.isNotEmpty() }
                ?.let { nativeProps ->
                    managerConstants["NativeProps"] = nativeProps
                }
            return managerConstants
        }

        /**
         * Same double-checked creation as getDirectExecutor, applied to the shared high-priority
         * executor.
         */
        fun getHighPriorityExecutor(): SharedHighPriorityExecutor? {
            if (SharedHighPriorityExecutor.instance != null) {
                return SharedHighPriorityExecutor.instance!!
            } else {
                synchronized(SharedHighPriorityExecutor::class.java) {
                    if (SharedHighPriorityExecutor.instance == null) {
                        SharedHighPriorityExecutor.instance = SharedHighPriorityExecutor(0)
                    }
                    return SharedHighPriorityExecutor.instance!!
                }
            }
        }

        /**
         * Branch order matters: Float and Double go in as doubles, and Int and any other Number
         * through getInt as ints, because the first matching branch wins.
         */
        @Throws(JSONException::class)
        fun toWritableArray(jsonArray: JSONArray): WritableArray =
            Arguments.createArray().also { writableArray ->
                for (i in 0 until jsonArray.length()) {
                    // Nested objects and arrays recurse, and JSONObject.NULL becomes an explicit
                    // null entry.
                    when (val value = jsonArray[i]) {
                        is Float -> writableArray.pushDouble(jsonArray.getDouble(i))
                        is Double -> writableArray.pushDouble(jsonArray.getDouble(i))
                        is Int -> writableArray.pushInt(jsonArray.getInt(i))
                        is Number -> writableArray.pushInt(jsonArray.getInt(i))
                        is String -> writableArray.pushString(jsonArray.getString(i))
                        is JSONObject -> writableArray.pushMap(toWritableMap(jsonArray.getJSONObject(i)))
                        is JSONArray -> writableArray.pushArray(toWritableArray(jsonArray.getJSONArray(i)))
                        JSONObject.NULL -> writableArray.pushNull()
                    }
                }
            }

        /**
         * Map form of toWritableArray, with the same type branches in the same order, applied per
         * key in the object's key order.
         */
        @Throws(JSONException::class)
        fun toWritableMap(json: JSONObject): WritableMap =
            Arguments.createMap().also { writableMap ->
                val keys = json.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    when (val value = json[key]) {
                        is Float -> writableMap.putDouble(key, json.getDouble(key))
                        is Double -> writableMap.putDouble(key, json.getDouble(key))
                        is Int -> writableMap.putInt(key, json.getInt(key))
                        is Number -> writableMap.putInt(key, json.getInt(key))
                        is String -> writableMap.putString(key, json.getString(key))
                        is JSONObject -> writableMap.putMap(key, toWritableMap(json.getJSONObject(key)))
                        is JSONArray -> writableMap.putArray(key, toWritableArray(json.getJSONArray(key)))
                        JSONObject.NULL -> writableMap.putNull(key)
                    }
                }
            }

        /**
         * Kotlin's default lazy is synchronized, so the ActionInvoker runs at most once and its
         * result is cached for later reads.
         */
        fun observeView(view: View, viewId: Int): Lazy<*> =
            lazy(ActionInvoker(viewId, 1, view))

        /**
         * Resolves the string to a URI, rewrites res: URIs into android.resource form and starts a
         * decoded-image fetch that reports back through requester.
         */
        fun resolveAndLoad(context: Context, uri: String, requester: (Any?) -> Unit) {
            // A string with no scheme, or one that fails to parse, is resolved through
            // StringOperations instead.
            val imageUri = try {
                Uri.parse(uri).let { parsed ->
                    if (parsed.scheme == null) {
                        StringOperations.resolveUri(context, uri)
                    } else parsed
                }
            } catch (e: Exception) {
                StringOperations.resolveUri(context, uri)
            }
            val finalUri = if (imageUri?.scheme?.startsWith("res") == true) {
                val resourcePrefix = "android.resource://${context.packageName}/"
                Uri.parse(imageUri.toString().replace("res:/", resourcePrefix))
            } else imageUri
            // If no URI could be resolved, nothing is fetched and requester is never called.
            finalUri ?: return

            // The requester is wrapped so the subscriber can forward its results to the requester
            // function.
            val forwarder = LambdaDispatcher(8, requester)
            val request = PipelineRequestBuilder.forUri(finalUri).build()
            // The subscriber runs on the caller-thread executor, so callbacks run on whichever
            // thread delivers the pipeline result.
            PipelineProvider.getImagePipeline()
                .fetchDecodedImage(request, context, null, null, null)
                .subscribe(UriImageSubscriber(context, forwarder, finalUri), CallerThreadExecutor.instance)
        }

        /**
         * Same double-checked creation as getDirectExecutor; the executor wraps a handler on the
         * main looper, so its tasks run on the main thread.
         */
        fun getMainHandler(): MainHandlerExecutor? {
            if (MainHandlerExecutorHolder.instance != null) {
                return MainHandlerExecutorHolder.instance!!
            } else {
                synchronized(MainHandlerExecutorHolder::class.java) {
                    if (MainHandlerExecutorHolder.instance == null) {
                        MainHandlerExecutorHolder.instance = MainHandlerExecutor(Handler(Looper.getMainLooper()))
                    }
                    return MainHandlerExecutorHolder.instance!!
                }
            }
        }

        /**
         * Adds a "top"-prefixed alias for every event name that lacks one, e.g. "onPress" to
         * "topPress" and "change" to "topChange"; the original keys stay in the map.
         */
        fun prefixTopEventNames(
            customEventConstants: Map<String, Any>,
        ): MutableMap<String, Any> {
            // Names to rename are collected first, so the map is not changed while its keys are
            // being read.
            val eventsToRename: MutableSet<String> = HashSet()
            for (eventName in customEventConstants.keys) {
                if (!eventName.startsWith("top")) {
                    eventsToRename.add(eventName)
                }
            }
            // A HashMap argument is changed in place and returned; any other map is copied first,
            // leaving the caller's map as it was.
            val newCustomEventConstants =
                when (customEventConstants) {
                    is HashMap -> {
                        customEventConstants
                    }

                    else -> {
                        HashMap(customEventConstants)
                    }
                }
            // Each renamed entry points at the same config object as its original name.
            for (eventName in eventsToRename) {
                val eventConfig = checkNotNull(newCustomEventConstants[eventName])
                // An "on" prefix is replaced by "top"; otherwise the first letter is uppercased in
                // the default locale and "top" is put in front.
                val newEventName =
                    "top" +
                        if (eventName.startsWith("on")) {
                            eventName.substring(2)
                        } else {
                            (
                                eventName.substring(0, 1).run {
                                    uppercase(
                                        Locale
                                            .getDefault(),
                                    )
                                } + eventName.substring(1)
                            )
                        }
                // A value missing under the original name fails earlier at checkNotNull with
                // IllegalStateException, so only non-null configs are copied.
                newCustomEventConstants[newEventName] = eventConfig
            }
            return newCustomEventConstants
        }
    }
}
