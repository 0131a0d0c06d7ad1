package app.core

import I5.E_2
import I5.s_2
import I5.u_2
import P.i0_2
import V.p
import V.q_2
import android.util.Log
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import app.articles.ArticleLink
import app.conversation.model.ConversationStatusValue
import app.conversation.model.ImageMetadata
import app.fileerrors.FileExistsException
import app.fileops.DirectoryCreationException
import app.fileops.MissingParentException
import app.fileops.RenameFailedException
import app.gesture.GestureHandler
import app.gesture.data.DataBuilder
import app.localization.LocaleResolver
import app.zalbebex.events.EventOrigin
import app.zalbebex.events.ZalbebexEvent
import app.taskdispatch.ArticleUrlException
import coil.ImageLoader
import coil.compose.rememberAsyncImagePainter
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.size.Size
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.O_2
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream
import java.io.Reader
import java.io.StringWriter
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.util.Collections
import java.util.TreeSet
import javax.net.ssl.HttpsURLConnection

// Levels at or above this one are always logged; lower ones only when Log.isLoggable allows it
@JvmField
var logLevel = Log.DEBUG

fun obtainEvent(
    handler: GestureHandler,
    state: Int,
    oldState: Int,
    actionType: Int,
    dataBuilder: DataBuilder,
    origin: EventOrigin?
): ZalbebexEvent {
    // Pooled events are reused. Every field assigned below is overwritten on each call, including
    // origin when it is null.
    var event = ZalbebexEvent.pool.acquire() as ZalbebexEvent?
    if (event == null) {
        event = ZalbebexEvent()
        event.actionType = 2
    }

    val view = handler.getView()
    event.init(O_2.j(view), view.id)

    event.dataBuilder = dataBuilder
    event.state = state
    event.oldState = oldState
    event.actionType = actionType
    event.origin = origin
    return event
}

@Throws(IOException::class)
fun Reader.readText(): String {
    val buffer = StringWriter()
    val data = CharArray(DEFAULT_BUFFER_SIZE)

    var count = read(data)
    while (count >= 0) {
        buffer.write(data, 0, count)
        count = read(data)
    }
    return buffer.toString()
}

fun renameOrThrow(from: File, to: File) {
    // Any existing target is deleted before the rename, and it stays deleted if the rename fails.
    to.delete()
    if (!from.renameTo(to)) {
        // The checks run in this order and the first match becomes the cause. If none match, the
        // cause is null and the error is still thrown.
        val cause = when {
            to.exists() -> FileExistsException(to.absolutePath)
            !from.parentFile.exists() -> MissingParentException(from.absolutePath)
            !from.exists() -> FileNotFoundException(from.absolutePath)
            else -> null
        }
        val error = RenameFailedException("Unknown error renaming ${from.absolutePath} to ${to.absolutePath}")
        error.initCause(cause)
        throw error
    }
}

fun startsWithBytes(byteArray: ByteArray, pattern: ByteArray): Boolean =
    matchesAt(0, byteArray, pattern)

fun logWarning(tag: String, message: String) {
    if (isLoggable(Log.WARN, tag)) {
        Log.w(tag, message)
    }
}

fun logWarning(tag: String, message: String, throwable: Throwable) {
    if (isLoggable(Log.WARN, tag)) {
        Log.w(tag, message, throwable)
    }
}

@Composable
fun AsyncImage(
    url: String,
    modifier: Modifier,
    contentScale: ContentScale,
    shouldAnimate: Boolean,
    placeholder: Int?,
    error: Int?
) {

    val context = LocalContext.current

    val imageLoaderBuilder = ImageLoader.Builder(context)
        .components {
            add(u_2())
            add(s_2())
            add(E_2())
        }

    // cache policies and the original size are only forced when running under Robolectric
    val inRobolectric = try {
        Class.forName("org.robolectric.Robolectric")
        true
    } catch (e: ClassNotFoundException) {
        false
    }

    if (inRobolectric) {
        imageLoaderBuilder
            .memoryCachePolicy(CachePolicy.ENABLED)
            .diskCachePolicy(CachePolicy.ENABLED)
            .networkCachePolicy(CachePolicy.ENABLED)
    }
    val imageLoader = imageLoaderBuilder.build()

    val request = ImageRequest.Builder(context)
        .data(url)
        .crossfade(100)

    if (inRobolectric) request.size(Size.ORIGINAL)

    // A repeat count of 0 keeps animated images from looping.
    if (!shouldAnimate) request.setParameter("coil#repeat_count", 0)

    placeholder?.let { request.placeholder(it) }

    error?.let { request.error(error) }

    request.diskCacheKey(url)
    request.diskCachePolicy(CachePolicy.ENABLED)

    val painter = rememberAsyncImagePainter(model = request.build(), imageLoader = imageLoader)

    Image(
        painter = painter,
        contentDescription = null,
        modifier = modifier,
        contentScale = contentScale,
    )
}

fun containsNonAsciiOrLetter(message: String): Boolean =
    message.any { it.code >= 128 || it.isLetter() }

fun requireComposer(composer: X0.b?): X0.b =
    composer as? X0.b ?: U0.m_2.b("Inconsistent composition")

/**
 * Creates a byte array containing the ASCII bytes of string.
 *
 * @param string the string
 * @return the byte array
 */
fun toAsciiBytes(string: String): ByteArray {
    try {
        return string.toByteArray(Charset.forName("ASCII"))
    } catch (e: UnsupportedEncodingException) {
        // This should never happen. All VM's are supported to have ASCII.
        throw RuntimeException("ASCII not found!", e)
    }
}

/**
 * Fails when either measure spec leaves its size unspecified.
 */
fun requireExplicitSize(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    val widthMode = View.MeasureSpec.getMode(widthMeasureSpec)
    val heightMode = View.MeasureSpec.getMode(heightMeasureSpec)

    // Both EXACTLY and AT_MOST pass this check.
    check(widthMode != View.MeasureSpec.UNSPECIFIED && heightMode != View.MeasureSpec.UNSPECIFIED) {
        "A catalyst view must have an explicit width and height given to it. This " +
                "should normally happen as part of the standard catalyst UI framework."
    }
}

fun expectHyphenAt(position: Int, string: String) {
    // A position outside the string throws an index exception before the require runs.
    require(string[position] == '-') {
        "Expected '-' (hyphen) at index $position, but was '${string[position]}'"
    }
}

/**
 * Returns a single array containing all elements of [arrays] concatenated
 * in order. The input arrays are not modified.
 *
 * Fails if the total number of elements in `arrays` does not fit in an `int`.
 */
fun concatLongArrays(vararg arrays: LongArray): LongArray {
    // The total is summed as a Long so an overflow can be detected. For example, two arrays of
    // 2^30 elements add up to 2^31, whose toInt is negative. Then size no longer equals length.
    var length = 0L
    for (array in arrays) {
        length += array.size
    }
    val size = length.toInt()
    Tb.b.c(length, "the total number of elements (%s) in the arrays must fit in an int", length == size.toLong())
    val result = LongArray(size)
    var pos = 0
    for (array in arrays) {
        System.arraycopy(array, 0, result, pos, array.size)
        pos += array.size
    }
    return result
}

fun combineModifiers(vararg modifiers: p): p {
    val mods = modifiers.asList()

    return when {
        mods.isEmpty() -> q_2()
        mods.size == 1 -> mods[0]
        else -> i0_2(mods)
    }
}

fun createStateEventMap(dataBuilder: DataBuilder, state: Int, oldState: Int): WritableMap {
    val event = Arguments.createMap()
    dataBuilder.buildEventData(event)
    event.putInt("handlerTag", dataBuilder.handlerTag)
    event.putInt("state", state)
    event.putInt("oldState", oldState)
    return event
}

fun logDebug(tag: String, message: String) {
    if (isLoggable(Log.DEBUG, tag)) {
        Log.d(tag, message)
    }
}

fun logError(tag: String, message: String) {
    if (isLoggable(Log.ERROR, tag)) {
        Log.e(tag, message)
    }
}

fun logError(tag: String, message: String, throwable: Throwable) {
    if (isLoggable(Log.ERROR, tag)) {
        Log.e(tag, message, throwable)
    }
}

fun writeEncodedBytes(bits: Long, dataBytes: ByteArray, offset: Int, startIndex: Int, endIndex: Int) {
    var dataIndex = offset
    // The loop takes bytes startIndex until endIndex of bits, most significant first. For example,
    // startIndex 0 and endIndex 2 give i = 7 and 6, the top two bytes. Each byte writes two bytes
    // from offset, the high and then the low 8 bits of its table entry. So dataBytes needs 2 *
    // (endIndex - startIndex) free bytes from offset.
    for (i in 7 - startIndex downTo 8 - endIndex) {
        val byte = ((bits shr (8 * i)) and 0xFF).toInt()
        val value = Dg.d_2.a[byte]
        dataBytes[dataIndex++] = (value shr 8).toByte()
        dataBytes[dataIndex++] = value.toByte()
    }
}

/**
 * Parses the article [url] into the [url], its article id and its locale.
 *
 * @param url url of the article
 */
@Throws(ArticleUrlException::class)
fun parseArticleUrl(url: String): ArticleLink {
    // anything after the article id is ignored
    val matches = Regex("/hc/([a-z-]+)/articles/(\\d+)(?:[/-]?.*)?$").find(url)
    val userLocale: String? = matches?.groups?.get(1)?.value
    val articleId: Long? = matches?.groups?.get(2)?.value?.toLong()
    if (userLocale != null && articleId != null) {
        return ArticleLink(url, articleId, LocaleResolver.resolve(userLocale))
    } else {
        throw ArticleUrlException("Url: $url is an invalid article url", 16)
    }
}

/**
 * Builds a 304 response from [headers], adding the headers of the cached entry that are missing
 * from them.
 *
 * @param headers headers from the 304 response
 * @return the 304 response including the missing headers of the cached entry
 */
fun K6.m_2.mergeNotModifiedHeaders(headers: List<K6.f_2>): K6.h_2 {
    val cacheEntry = this.getCacheEntry()

    if (cacheEntry == null) {
        return K6.h_2(HttpsURLConnection.HTTP_NOT_MODIFIED, null, true, 0, headers)
    }

    // This collects the header names already present in the 304 response, compared
    // case-insensitively. A cached header is added only when its name is not among them, so values
    // from the 304 always win.
    val missingHeaders = TreeSet<String>(String.CASE_INSENSITIVE_ORDER)
    if (headers.isNotEmpty()) {
        for (header in headers) {
            missingHeaders.add(header.name)
        }
    }

    val combinedHeaders = ArrayList<K6.f_2>(headers)
    // The list allResponseHeaders is used whenever it is non-null, even if it is empty. The map
    // responseHeaders is consulted only when that list is null.
    val cacheHeaders = cacheEntry.allResponseHeaders
    if (cacheHeaders != null) {
        if (!cacheHeaders.isEmpty()) {
            cacheEntry.allResponseHeaders.forEach() { header ->
                if (!missingHeaders.contains(header.name)) {
                    combinedHeaders.add(header)
                }
            }
        }
    } else {
        if (!cacheEntry.responseHeaders.isEmpty()) {
            cacheEntry.responseHeaders.entries.forEach { (key, value) ->
                if (!missingHeaders.contains(key)) {
                    combinedHeaders.add(K6.f_2(key, value))
                }
            }
        }
    }
    return K6.h_2(
        HttpsURLConnection.HTTP_NOT_MODIFIED,
        cacheEntry.data,
        true,
        0,
        combinedHeaders
    )
}

fun matchesAt(index: Int, byteArray: ByteArray, pattern: ByteArray): Boolean {
    // A pattern that would run past the end fails before any read. For example, size 4, pattern
    // size 3 and index 2 give 5 > 4.
    if (index + pattern.size > byteArray.size) {
        return false
    }
    for (j in pattern.indices) {
        if (byteArray[index + j] != pattern[j]) {
            return false
        }
    }
    return true
}

fun logInfo(tag: String, message: String) {
    if (isLoggable(Log.INFO, tag)) {
        Log.i(tag, message)
    }
}

/**
 * Maps a single-bit flag (1 up to 512) to the index of its bit.
 */
fun flagToIndex(flag: Int): Int {
    // Only a single set bit maps to an index, for example 64 gives 6. Combined flags such as 3
    // throw.
    return when (flag) {
        1 -> 0
        2 -> 1
        4 -> 2
        8 -> 3
        16 -> 4
        32 -> 5
        64 -> 6
        128 -> 7
        256 -> 8
        512 -> 9
        else -> throw IllegalArgumentException("type needs to be >= FIRST and <= LAST, type=$flag")
    }
}

@Throws(IOException::class)
fun InputStream.readPooled(size: Int, bufferPool: L6.a_2): ByteArray {
    val bytes = L6.f_2(bufferPool, size)
    var buffer: ByteArray? = null
    try {
        // Data is copied in chunks of 1024 bytes. The finally block always closes the stream,
        // hands the buffer back to the pool (null if it was never obtained) and closes the output.
        // An IOException from closing is logged, not thrown.
        val pooled = bufferPool.getBuf(1024)
        buffer = pooled
        var count = read(pooled)
        while (count != -1) {
            bytes.write(pooled, 0, count)
            count = read(pooled)
        }
        return bytes.toByteArray()
    } finally {
        try {
            close()
        } catch (ioe: IOException) {
            K6.v_2.d("Error occurred when closing InputStream")
        }
        bufferPool.returnBuf(buffer)
        bytes.close()
    }
}

fun hasFeature(feature: String): Boolean {
    // touches o5.l_2 so that its static initialisation runs first
    o5.l_2.VISUAL_STATE_CALLBACK

    val features: Collection<o5.d_2> = Collections.unmodifiableSet(o5.c_2.values())
    val result = features.filter { (it as o5.c_2).publicFeatureName == feature }.toHashSet()
    // An unknown feature name throws instead of returning false.
    if (result.isEmpty()) {
        throw RuntimeException("Unknown feature $feature")
    }

    return result.any { (it as o5.c_2).isSupportedByFramework() || it.isSupportedByWebView() }
}

fun isLoggable(level: Int, tag: String): Boolean {
    // With the default logLevel of 3 (Log.DEBUG), debug messages and above are always logged, and
    // verbose messages depend on Log.isLoggable.
    return logLevel <= level || Log.isLoggable(tag, level)
}

fun List<ImageMetadata>.firstSortedOrNull(): ImageMetadata? =
    sortedWith(compareBy<ImageMetadata> { it.status }).take(10).firstOrNull()

fun List<ImageMetadata>.firstWithStatus(status: ConversationStatusValue): ImageMetadata? =
    filter { it.status == status }.sortedWith(compareBy<ImageMetadata> { it.status }).take(10).firstOrNull()

/**
 * Creates a new instance of the [Lazy] interface by specifying an [initializer] function
 * that returns an instance of the lazy value.
 */
fun <T> lazyOf(initializer: () -> T) = fg.o(initializer)

fun <T> lazyByMode(lazyMode: fg.h_2, initializer: () -> T): Lazy<T> {
    val uninitialized = fg.x_2.a

    // The branch is chosen by ordinal, so the order of the fg.h_2 constants matters.
    return when (lazyMode.ordinal) {
        0 -> fg.o(initializer)
        1 -> fg.n_2<T>().also {
            it.x = initializer
            it.y = uninitialized
        }
        2 -> fg.B_2<T>().also {
            it.x = initializer
            it.y = uninitialized
        }
        else -> throw NoWhenBranchMatchedException()
    }
}

fun File.ensureDirectory() {
    if (exists()) {
        if (isDirectory) {
            return
        }
        // A plain file at this path is removed so that the directory can be created.
        if (!delete()) {
            val cause = FileExistsException(absolutePath)
            val error = DirectoryCreationException(absolutePath)
            error.initCause(cause)
            throw error
        }
    }
    // mkdirs also returns false when the directory already exists, so the isDirectory check
    // accepts that case.
    if (!mkdirs() && !isDirectory) {
        throw DirectoryCreationException(absolutePath)
    }
}
