/*
 * Wraps a single untyped target object so it can serve many callback and provider interfaces. Each
 * method casts target to the type it needs, so an instance only works for the methods that match
 * what it wraps, and any other call fails at the cast. The constructors choose what is wrapped: a
 * raw value, an accessibility collection item, a TextEntry, or a preview option set that
 * initPreview fills with defaults. Most methods forward to the target: image-queue calls pass
 * through, list range events become adapter notifications, and cookie calls convert between
 * CookieHandler header maps and WebCookie lists. Packager status replies become a boolean,
 * loadComposition parses zip, gzip or JSON streams through an optional file cache, and finishBuild
 * merges track groups once every child period is prepared.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // OkHttp declares Cookie.toString(Boolean) internal
package app.bridge2

import android.content.Context
import android.os.IBinder
import android.os.Parcel
import android.text.TextUtils
import android.util.Size
import android.view.Surface
import android.view.accessibility.AccessibilityNodeInfo
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Type
import java.net.CookieHandler
import java.util.ArrayList
import java.util.Collections
import java.util.UUID
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executor
import java.util.zip.GZIPInputStream
import java.util.zip.ZipInputStream
import app.analytics.AnalyticsSubscriber
import app.animation.AnimationStates
import app.animation.DecaySpec
import app.articles.AnalyticsTask
import app.async.FutureFactory
import app.async.TaskFuture
import app.async.TaskHandle
import app.binder.ParcelHelper
import app.binder.RemoteProxy
import app.bridge3.AssetHandle
import app.bridge3.AssetLoader
import app.completion.CompletionListener
import app.conversation.model.ImageRecord
import app.chat.CaptureParams
import app.chat.CreateUserResult
import app.chat.Ends
import app.lorlavex.HasAttachments
import app.lorlavex.ImageResolver
import app.chat.UpdatePushToken as LabelItem
import app.chat.LoginUserResult
import app.lorlavex.store.SuccessResult as ImageFlow
import app.lorlavex.store.FailureResult as PendingFlow
import app.core.CameraImage
import app.core.EventLog
import app.core.PreviewUseCase
import app.core.ResizedImage
import app.core.capture.CaptureInfo
import app.core.impl.CaptureType
import app.core.impl.ImageAvailableListener
import app.core.impl.ImageFeed
import app.core.impl.MutableOptionSet
import app.core.impl.MutableOptions
import app.core.impl.OptionSet
import app.core.impl.OptionsBuilder
import app.core.impl.OutputOptions
import app.core.impl.PreviewOptions
import app.core.impl.TagSet
import app.core.impl.UseCaseOptions
import app.core.internal.ImageMetadata
import app.core.internal.TargetOptions
import app.devsupport.StatusCallback
import app.errors.CaseError
import app.eventhandlers.AnalyticsHandler
import app.gesture.FlingPerformer
import app.gesture.FlingResult
import app.gesture.FlingRunner
import app.imaging.ImageQueue
import app.labels.TextEntry
import app.list.ListUpdateTarget
import app.list.RangeCallback
import app.logging.FetchLog
import app.logging.PackagerLog
import app.media.LoadCallback
import app.media.LoadablePart
import app.media.TrackGroupSet
import app.media.source.MergedPeriod
import app.media.track.MediaTrackGroup
import app.observe.ListenerRegistry
import app.observe.ObserverEntry
import app.reflect.TypeProvider
import app.results.ResultListener
import app.scroll.ScrollTarget
import app.services.RequestParcel
import app.services.ServiceClient
import app.services.ServiceProxy
import app.tasks.RemoteInvoker
import app.tasks.TaskResult
import app.tasks.TaskSource
import app.text.GlyphInfo
import app.text.SpanMatcher
import app.util.ListenerBridge
import net.http.CookieProvider
import net.http.HttpCall
import net.http.HttpResponse
import net.http.RequestUrl
import net.http.ResponseCallback
import net.http.WebCookie
import net.http.platform.LogPlatform
import okhttp3.internal.platform.Platform
import net.http.util.HostNames
import net.http.util.StringScan

class MultiAdapter(@JvmField var target: Any?) : CookieProvider, FlingPerformer, RemoteInvoker, LoadCallback,
    CompletionListener, ResultListener, RangeCallback, OptionsBuilder, ImageFeed, FutureFactory, SpanMatcher,
    TypeProvider, ResponseCallback {
    companion object {
        @JvmField
        var instance: MultiAdapter? = null

        /**
         * Wraps an accessibility collection-item description built from the given row and column
         * position and spans, with the heading flag off and selection taken from selected.
         */
        @JvmStatic
        fun collectionItem(
            selected: Boolean, rowIndex: Int, rowSpan: Int, columnIndex: Int, columnSpan: Int
        ): MultiAdapter {
            return MultiAdapter(
                AccessibilityNodeInfo.CollectionItemInfo.obtain(
                    rowIndex, rowSpan, columnIndex, columnSpan, false, selected
                )
            )
        }

        /**
         * Returns null for a null image; otherwise it attaches a Size built from the image's own
         * width and height, and metadata made from an empty tag set and the image's timestamp.
         */
        @JvmStatic
        fun wrapImage(image: CameraImage?): ResizedImage? {
            if (image == null) {
                return null
            }
            val emptyTags = TagSet.EMPTY
            return ResizedImage(
                image,
                Size(image.getWidth(), image.getHeight()),
                ImageMetadata(CaptureInfo(null, emptyTags, image.getInfo().getTimestamp()))
            )
        }
    }

    constructor(type: Any?, content: Any?) : this(type)

    constructor() : this(null as Any?)

    /**
     * Kind 19 builds a preview option set from a fresh MutableOptionSet; every other kind wraps a
     * new TextEntry instead.
     */
    constructor(kind: Int) : this(null as Any?) {
        when (kind) {
            19 -> initPreview(MutableOptionSet.create())
            else -> target = TextEntry("", 0, "")
        }
    }

    constructor(config: MutableOptionSet) : this(null as Any?) {
        initPreview(config)
    }

    /**
     * Stores config as the target before validating it, then fills in preview defaults in place.
     * It throws if a target class other than PreviewUseCase is already configured. Otherwise it
     * forces the capture type and target class, and adds a target name and output mode only when
     * they are absent, so values the caller set are kept.
     */
    private fun initPreview(config: MutableOptionSet) {
        target = config
        val targetClassOption = TargetOptions.OPTION_TARGET_CLASS
        val targetClass = config.retrieve(targetClassOption, null) as Class<*>?
        if (targetClass != null && targetClass != PreviewUseCase::class.java) {
            throw IllegalArgumentException("Invalid target class configuration for $this: $targetClass")
        }
        config.insert(UseCaseOptions.OPTION_CAPTURE_TYPE, CaptureType.PREVIEW)
        config.insert(targetClassOption, PreviewUseCase::class.java)
        val targetNameOption = TargetOptions.OPTION_TARGET_NAME
        if (config.retrieve(targetNameOption, null) == null) {
            // The random UUID suffix gives each configuration a distinct default name, for example
            // the canonical class name followed by a dash and a fresh UUID.
            config.insert(targetNameOption, PreviewUseCase::class.java.canonicalName + "-" + UUID.randomUUID())
        }
        val outputModeOption = OutputOptions.OPTION_OUTPUT_MODE
        // -1 means the mode is not set yet
        if ((config.retrieve(outputModeOption, -1) as Int) == -1) {
            config.insert(outputModeOption, 2)
        }
    }

    /**
     * The format is chosen from the content type or from the cache key's path before any query.
     * For example, key "a/anim.lottie?v=2" with a null type falls back to "application/json", but
     * "a/anim.lottie" ends in .lottie, so the ZIP branch is taken. When cacheName is non-null,
     * target must be a CacheAdapter: the stream is first written to a cache file and then parsed
     * from that file. Without a cacheName the stream is parsed directly and nothing is cached.
     */
    @Throws(IOException::class)
    fun loadComposition(
        context: Context?, cacheKey: String, inputStream: InputStream,
        fileExtension: String?, cacheName: String?
    ): AssetHandle {
        val componentFactory = target as CacheAdapter?
        val extension =
            (if (fileExtension != null) fileExtension else "application/json")!!
        val zipExtension = extension.contains("application/zip")
                || extension.contains("application/x-zip")
                || extension.contains("application/x-zip-compressed")
                || cacheKey.split("?")[0].endsWith(".lottie")
        // Gzip is only considered when zip did not match, so a type naming both is treated as zip;
        // anything matching neither is parsed as plain JSON.
        val gzipExtension = !zipExtension && (extension.contains("application/gzip")
                || extension.contains("application/x-gzip")
                || cacheKey.split("?")[0].endsWith(".tgs"))
        val format: CacheFormat
        val fileCacheResponse: AssetHandle
        if (zipExtension) {
            FetchLog.trace()
            format = CacheFormat.ZIP
            fileCacheResponse = if (cacheName != null) {
                val handle = componentFactory!!.cacheFile(cacheKey, inputStream, format)
                AssetLoader.fromZipStream(
                        context, ZipInputStream(FileInputStream(handle)),
                        cacheKey
                )
            } else {
                AssetLoader.fromZipStream(context, ZipInputStream(inputStream), null)
            }
        } else if (gzipExtension) {
            FetchLog.trace()
            format = CacheFormat.GZIP
            fileCacheResponse = if (cacheName != null) {
                val handle = componentFactory!!.cacheFile(cacheKey, inputStream, format)
                AssetLoader.fromJsonStream(
                        GZIPInputStream(FileInputStream(handle)),
                        cacheKey
                )
            } else {
                AssetLoader.fromJsonStream(GZIPInputStream(inputStream), null)
            }
        } else {
            FetchLog.trace()
            format = CacheFormat.JSON
            fileCacheResponse = if (cacheName != null) {
                val handle = componentFactory!!.cacheFile(cacheKey, inputStream, format)
                AssetLoader.fromJsonStream(
                        FileInputStream(handle.absolutePath),
                        cacheKey
                )
            } else {
                AssetLoader.fromJsonStream(inputStream, null)
            }
        }
        // The cache file is only promoted after a successful parse (non-null value): the temp name
        // is computed from the same key and format, and ".temp" is stripped to get the final name.
        // A failed rename only logs a warning, and the parsed result is still returned.
        if (cacheName != null && fileCacheResponse.value != null) {
            val tempCacheFile: File =
                    File(
                                componentFactory!!.cacheDir(),
                                CacheAdapter.cacheName(cacheKey, format, true)
                    )
            val cacheFile: File = File(tempCacheFile.absolutePath.replace(".temp", ""))
            val renamed: Boolean = tempCacheFile.renameTo(cacheFile)
            cacheFile.toString()
            FetchLog.trace()
            if (!renamed) {
                FetchLog.warn(
                        "Unable to rename cache file " +
                                tempCacheFile.absolutePath + " to " + cacheFile.absolutePath + "."
                )
            }
        }
        return fileCacheResponse
    }

    /**
     * A transport failure means the packager is unreachable, so the status callback receives
     * false.
     */
    override fun onFailure(call: HttpCall, e: IOException) {
        PackagerLog.logFailure(
                "ReactNative",
                "The packager does not seem to be running as we got an IOException requesting its status: " +
                        e.message
        )
        val callback = target as StatusCallback
        callback.onResult(false)
    }

    /**
     * Returns a TaskFuture over the handle after registering a listener on the handle that holds
     * the same future, so completion of the handle can be reported to that future.
     */
    override fun createFlow(handle: TaskHandle): Any {
        val future = TaskFuture(handle)
        handle.addListener(CacheAdapter(27, future))
        return future
    }

    /**
     * Only inactive entries are removed, and removal holds the lock on the registry's listener
     * list so concurrent users of that list see a consistent state; an active entry is left
     * registered.
     */
    fun removeListener(entry: ObserverEntry) {
        if (!entry.isActive) {
            val registry = target as ListenerRegistry
            synchronized(registry.listeners) {
                registry.listeners.remove(entry)
            }
            return
        }
    }

    /**
     * Each child period calls this once when it is prepared; pendingPreparation counts the
     * children still outstanding, so only the last call continues.
     */
    fun finishBuild() {
        val period = target as MergedPeriod
        period.pendingPreparation--
        if (period.pendingPreparation > 0) {
            return
        }
        // The first pass sizes the array and the second copies groups in period order. For
        // example, periods with 2 and 3 groups give 5 slots: the first period fills 0–1 and the
        // second fills 2–4.
        var size = 0
        for (list in period.periods) {
            list.ensurePrepared()
            size += list.groups.length
        }
        val all = arrayOfNulls<MediaTrackGroup>(size)
        var destIndex = 0
        for (list in period.periods) {
            list.ensurePrepared()
            val itemCount = list.groups.length
            for (itemIndex in 0 until itemCount) {
                list.ensurePrepared()
                val item = list.groups.get(itemIndex)
                all[destIndex++] = item
            }
        }
        // The merged set is assigned before onPrepared so the callback sees the complete track
        // groups.
        period.trackGroups = TrackGroupSet(all)
        period.callback.onPrepared(period)
    }

    /**
     * A result that is not an ImageFlow yields an Ends with no resolved value and an empty action
     * list, but it still carries the messages and the original result. For an ImageFlow, the image
     * is resolved through the target ImageResolver. The list then gets HasAttachments when the
     * image has conversations, followed by a label item when a push token is pending.
     */
    internal suspend fun resolveSuspend(
        imageKey: CreateUserResult,
        messages: List<*>
    ): Ends {
        val list = ArrayList<Any>()
        val lorlaVex = imageKey.result
        if (lorlaVex !is ImageFlow) {
            return Ends(null, messages, list, imageKey.result)
        }
        val image = lorlaVex.value as ImageRecord
        val result = (target as ImageResolver).resolve(image)
        if (!image.conversations.isEmpty()) {
            list.add(HasAttachments.instance)
        }
        val label = imageKey.pendingPushToken
        if (label != null) {
            list.add(LabelItem(label))
        }
        return Ends(result, messages, list, imageKey.result)
    }

    /**
     * A PendingFlow is returned as-is inside an Ends, and any other result type besides ImageFlow
     * throws CaseError. For an ImageFlow, the resolved value becomes the new access level, and the
     * actions list holds HasAttachments when conversations exist, always followed by
     * CaptureParams(0, false).
     */
    internal suspend fun resolveAction(action: LoginUserResult): Ends {
        val lorlaVex = action.result
        if (lorlaVex is PendingFlow) {
            return Ends(result = lorlaVex)
        }

        if (lorlaVex !is ImageFlow) {
            throw CaseError(22)
        }

        val result = (target as ImageResolver).resolve(lorlaVex.value as ImageRecord)
        val list = ArrayList<Any>()
        if (!(lorlaVex.value as ImageRecord).conversations.isEmpty()) {
            list.add(HasAttachments.instance)
        }
        list.add(CaptureParams(0, false))
        return Ends(
            newAccessLevel = result,
            supplementaryActions = list,
            result = lorlaVex
        )
    }

    /**
     * Passes the value with a null error; onError below passes the reverse pair, a wrapped
     * exception with a null value.
     */
    override fun fallback(value: Any?) {
        (target as app.miraren.core.q_2).a(null, value)
    }

    /**
     * Sends the request as a one-way binder transaction with transaction code 1, so no reply
     * parcel is used. The interface token comes first and the int 1 precedes the request's own
     * fields. The parcel is recycled even if transact throws, and the task source only gets its
     * null result when the transaction call returns normally.
     */
    override fun accept(client: Any?, taskSource: Any?) {
        val source = taskSource as TaskSource
        val proxy: RemoteProxy = (client as ServiceClient).getService() as ServiceProxy
        val request = target as RequestParcel
        val parcel = Parcel.obtain()
        parcel.writeInterfaceToken(proxy.descriptor)
        val flag = ParcelHelper.flag
        parcel.writeInt(1)
        request.writeToParcel(parcel, 0)
        try {
            proxy.remote.transact(
                1,
                parcel,
                null,
                IBinder.FLAG_ONEWAY
            )
        } finally {
            parcel.recycle()
        }
        source.setResult(null)
    }

    override fun getSelf(): Any = this

    override fun changeRange(start: Int, end: Int) {
        (target as ListUpdateTarget).adapter.notifyItemRangeChanged(start, end)
    }

    override fun close() {
        (target as ImageQueue).close()
    }

    /**
     * The image from the queue is wrapped with wrapImage, so a null from the queue stays null.
     */
    override fun acquireImage(): CameraImage? {
        val decodedImage = (target as ImageQueue).acquireImage()

        return wrapImage(decodedImage)
    }

    /**
     * Compares the text between position and limit with the target string. On a match it keeps the
     * low two bits of flags, clears the rest and sets bit value 4; for example, flags 13 becomes
     * (13 and 3) or 4 = 5. It returns true to keep scanning when there is no match.
     */
    override fun matchesSpan(
        block: CharSequence,
        position: Int,
        limit: Int,
        matcher: GlyphInfo
    ): Boolean {
        if (TextUtils.equals(
                        block.subSequence(position, limit),
                        target as String
                )
        ) {
            matcher.flags = matcher.flags and 3 or 4
            // A match stops the scan
            return false
        }

        return true
    }

    override fun getBufferCount(): Int {
        return (target as ImageQueue).getBufferCount()
    }

    override fun clearImageListener() {
        (target as ImageQueue).clearImageListener()
    }

    override fun getHeight(): Int = (target as ImageQueue).getHeight()

    override fun getSurface(): Surface? = (target as ImageQueue).getSurface()

    override fun getWidth(): Int = (target as ImageQueue).getWidth()

    /**
     * The registration returned by the connector is stored on the subscriber, which lets it keep
     * the subscription created for this handler.
     */
    override fun subscribeAnalytics(handler: AnalyticsHandler) {
        EventLog.debug("Subscribing to analytics events.")
        val subscriber = target as AnalyticsSubscriber
        val connector = subscriber.connector
        val analyticsTask = AnalyticsTask()
        analyticsTask.handler = handler
        subscriber.subscription = connector.register(analyticsTask)
    }

    /**
     * Exposes the same mutable option set that initPreview filled, so changes made through it
     * affect the options later read by getUseCaseOptions.
     */
    override fun getConfig(): MutableOptions = target as MutableOptionSet

    /**
     * Does not look at the part; it only asks the merged period's callback to continue loading
     * that period.
     */
    override fun unregisterListener(part: LoadablePart) {
        val period = target as MergedPeriod
        period.callback.onContinueLoading(period)
    }

    override fun onError(error: Throwable) {
        (target as app.miraren.core.q_2).a(Exception(error), null)
    }

    /**
     * Reports true only when the reply is successful, has a body, and that body is exactly
     * "packager-status:running". Each failing check logs the reason and reports false, so the
     * callback receives exactly one result for each response.
     */
    override fun onResponse(call: HttpCall, response: HttpResponse) {
        val callback = target as StatusCallback
        if (!response.isSuccessful) {
            PackagerLog.logResponse(
                "ReactNative",
                "Got non-success http code from packager when requesting status: " + response.code
            )
            callback.onResult(false)
            return
        }
        val resFilename = response.body
        if (resFilename == null) {
            PackagerLog.logResponse(
                "ReactNative",
                "Got null body response from packager when requesting status"
            )
            callback.onResult(false)
            return
        }
        val packagerStatus = resFilename.string()
        if ("packager-status:running" != packagerStatus) {
            PackagerLog.logResponse(
                "ReactNative",
                "Got unexpected response from packager when requesting status: $packagerStatus"
            )
            callback.onResult(false)
            return
        }
        callback.onResult(true)
    }

    override fun removeRange(start: Int, end: Int) {
        (target as ListUpdateTarget).adapter.notifyItemRangeRemoved(start, end)
    }

    /**
     * Builds preview options from an OptionSet made with OptionSet.from from the target option
     * set.
     */
    override fun getUseCaseOptions(): UseCaseOptions =
        PreviewOptions(OptionSet.from(target as MutableOptionSet))

    /**
     * Runs a decay animation using the target as the DecaySpec, starting from an animation state
     * built from 0 and the given offset, with onFrame invoked by the runner.
     */
    override suspend fun animateFloat(
        scope: ScrollTarget,
        velocity: Float,
        offset: Float,
        onFrame: Function1<*, *>
    ): FlingResult {
        return FlingRunner.animateDecay(
            scope,
            velocity,
            AnimationStates.create(28, 0.0f, offset),
            target as DecaySpec,
            onFrame
        )
    }

    override fun moveRange(fromPosition: Int, toPosition: Int) {
        (target as ListUpdateTarget).adapter.notifyItemMoved(fromPosition, toPosition)
    }

    /**
     * Asks the target CookieHandler for cookies, passing no request headers. An IOException is
     * logged against the host with the path replaced by "/..." and yields an empty list. Otherwise
     * each Cookie or Cookie2 header is split into name=value pairs. For example, the header a=1;
     * b="x" gives the cookies a=1 and b=x.
     */
    override fun loadForRequest(uri: RequestUrl): List<WebCookie> {
        val emptyList = emptyList<WebCookie>()
        val cookieMap: Map<String, List<String>>

        try {
            cookieMap = (target as CookieHandler).get(uri.toUri(), emptyMap())
        } catch (e: IOException) {
            LogPlatform.instance.log(Platform.WARN, "Loading cookies failed for " + uri.resolve("/...")!!, e)
            return emptyList
        }
        var result: ArrayList<WebCookie>? = null
        // Header names are matched without regard to case, and keys with an empty value list are
        // skipped, so result stays null when nothing relevant is present.
        for ((key, value) in cookieMap) {
            if (("Cookie".equals(key, ignoreCase = true)
                            || "Cookie2".equals(key, ignoreCase = true)) && value.isNotEmpty()
            ) {
                for (header in value) {
                    if (result == null) {
                        result = ArrayList<WebCookie>()
                    }
                    var position = 0
                    val limit = header.length

                    while (position < limit) {
                        // Each pair ends at the next ';' or ',' or at the end of the header.
                        val headerLimit = StringScan.delimiterOffset(position, limit, header, ";,")
                        // The code treats an offset equal to headerLimit as meaning the pair has
                        // no '=', in which case the whole segment is the name and the value is
                        // empty.
                        val pairEqualsSign = StringScan.charOffset(
                            '=',
                            position,
                            headerLimit,
                            header
                        )
                        val name = StringScan.trimSubstring(
                            position,
                            pairEqualsSign,
                            header
                        )
                        // Entries whose names begin with '$' are skipped rather than turned into
                        // cookies.
                        if (!name.startsWith("$")) {
                            val value = if (pairEqualsSign < headerLimit) StringScan.trimSubstring(
                                pairEqualsSign + 1,
                                headerLimit,
                                header
                            ) else ""
                            // Surrounding double quotes are removed only when the trimmed value
                            // starts and ends with one; the length check keeps a lone quote
                            // character unchanged.
                            val unquotedValue =
                                if (value.startsWith("\"") && value.endsWith("\"") && value.length >= 2) value.substring(
                                    1,
                                    value.length - 1
                                ) else value
                            require(name.trim() == name) { "name is not trimmed" }
                            require(unquotedValue.trim() == unquotedValue) { "value is not trimmed" }
                            // Every cookie is scoped to the canonical form of the request host
                            // with path "/" and all boolean flags false; a host that has no
                            // canonical form throws.
                            val host = uri.host
                            val domain = HostNames.canonicalHost(host)
                                ?: throw IllegalArgumentException("unexpected domain: $host")
                            result.add(
                                WebCookie(
                                    name, unquotedValue, 253402300799999L,
                                    domain,
                                    "/", false, false, false, false, null
                                )
                            )
                        }
                        // Comma or semicolon ends this cookie.
                        position = headerLimit + 1
                    }
                }
            }
        }
        // Returns an unmodifiable list, or the shared empty list when no Cookie or Cookie2 header
        // was found or the fetch failed.
        return if (result != null) Collections.unmodifiableList(result) else emptyList
    }

    override fun getType(): Type = target as Type

    /**
     * Each completion lowers the latch count by one, so threads awaiting the latch resume once the
     * count reaches zero.
     */
    override fun onComplete(task: TaskResult) {
        (target as CountDownLatch).countDown()
    }

    override fun deleteRange(position: Int, itemCount: Int) {
        (target as ListUpdateTarget).adapter.notifyItemRangeRemoved(position, itemCount)
    }

    override fun getPriority(): Int {
        return (target as ImageQueue).getPriority()
    }

    override fun getLatestImage(): CameraImage? {
        val image = (target as ImageQueue).getLatestImage()

        return wrapImage(image)
    }

    /**
     * The listener is wrapped in a ListenerBridge that also holds this adapter before it reaches
     * the queue; the executor is passed through unchanged.
     */
    override fun setImageListener(listener: ImageAvailableListener, executor: Executor) {
        (target as ImageQueue).setImageListener(
            ListenerBridge(
                7,
                this,
                listener
            ),
            executor
        )
    }

    /**
     * Each cookie is serialised with the Boolean toString overload suppressed at the top of the
     * file, and all of them go under one Set-Cookie key. A failed store is only logged, never
     * rethrown.
     */
    override fun saveFromResponse(uri: RequestUrl, cookies: List<WebCookie>) {
        val cookieStrings = ArrayList<String>()
        for (cookie in cookies) {
            cookieStrings.add(cookie.toString(true))
        }
        val headers = mapOf("Set-Cookie" to cookieStrings)
        try {
            (target as CookieHandler).put(uri.toUri(), headers)
        } catch (e: IOException) {
            LogPlatform.instance.log(Platform.WARN, "Saving cookies failed for " + uri.resolve("/...")!!, e)
        }
    }
}
