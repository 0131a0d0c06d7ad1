/*
 * Packs many unrelated roles into one class with two untyped slots, primary and secondary. Each
 * constructor fills the pair for one role, and each method casts the slots back to the types that
 * role expects. The roles are: hashing disk cache keys through a bounded cache, taking a lazy
 * read-only copy of a map, sending JSON replies over a messaging session, re-posting HTTP
 * callbacks onto an executor, forwarding fragment lifecycle events to a parent, setting React view
 * props, loading debug metadata from assets, recovering from native-library load failures and
 * releasing camera surfaces. The two slots are the only state, so an instance must be called only
 * through the methods that match its constructor. Any other method fails at its first cast.
 */
package app.bridge3

import app.taskdispatch.TaskDispatcher

import indexing.IndexSource
import indexing.Indexes

import http.ExecutorHttpCall
import http.HttpCall
import http.HttpCallback
import http.HttpResponse

import remote.ClientCall
import soloading.LinkErrorRecovery
import future.FutureListener

import util.BoundedCache
import util.HexUtil
import pool.ObjectPools
import factory.IndexedFactory
import state.StateHolder
import load.LoadState
import load.LoadStatus
import key.CacheKey
import digest.DigestHolder
import messaging.MessagingSession
import logging.Logs
import navigation.BottomNavigationItemView
import tabbar.TabBarLayout
import screens.TabScreen
import work.WorkProcessor
import work.WorkSpecToken
import executor.TaskExecutor
import runnable.WorkSpecRunnable
import surface.SurfaceResult
import check.Checks
import camera.CameraLog
import tasks.TaskSource
import request.RequestParams
import options.RequestOptions
import options.RequestSpec
import client.BaseClient
import diagnostics.LoadInfo

import android.content.Context
import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.os.Looper
import android.os.Parcel
import android.util.Log
import android.view.Choreographer
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.J_2
import androidx.fragment.app.n
import androidx.fragment.app.V_2
import androidx.fragment.app.z_2

import com.facebook.react.bridge.JSApplicationIllegalArgumentException
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.uimanager.O_2
import com.facebook.react.uimanager.U_2
import com.facebook.react.uimanager.ViewManager
import com.facebook.react.uimanager.W
import com.facebook.react.uimanager.i0_2
import com.facebook.soloader.t_2
import com.google.android.gms.internal.measurement.J4

import io.sentry.ILogger
import io.sentry.SentryLevel
import io.sentry.d3_2
import io.sentry.internal.debugmeta.IDebugMetaLoader
import io.sentry.react.j_2

import java.io.File
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.Properties
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor

import preview.TextureListener

import org.json.JSONObject

class CompositeHandler : ClientCall, HttpCallback, U_2, LinkErrorRecovery, IDebugMetaLoader, FutureListener {
    /**
     * First slot. Its type depends on the constructor used, for example a BoundedCache, a Context,
     * a request id or a TabBarLayout. Methods cast it without checking.
     */
    @JvmField
    var primary: Any? = null
    /**
     * Second slot, paired with primary. readOnlyMap also writes to it, caching its map there after
     * the first read.
     */
    @JvmField
	var secondary: Any? = null
    constructor()

    constructor(primary: Any?, secondary: Any?) {
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * Stores the arguments in reverse order compared with the two-argument constructor, so module
     * becomes primary and the emitter becomes secondary. The boolean is not read.
     */
    constructor(globalEventEmitter: Any?, module: Any?, swapped: Boolean) {
        this.primary = module
        this.secondary = globalEventEmitter
    }

    /**
     * Pairs a name with an empty string list. add appends to that list and flushPendingMessage
     * reads the name.
     */
    constructor(name: String) {
        this.primary = name
        this.secondary = ArrayList<String>()
    }

    /**
     * Keeps the application context when one exists and falls back to the given context otherwise.
     * loadDebugMeta and recover read it as primary.
     */
    constructor(context: Context, logger: ILogger) {
        val applicationContext = context.applicationContext
        this.primary = applicationContext ?: context
        this.secondary = logger
    }

    constructor(source: d3_2, value: Double?) {
        this.primary = source
        this.secondary = value
    }

    constructor(processor: WorkProcessor, workTaskExecutor: TaskExecutor) {
        this.primary = processor
        this.secondary = workTaskExecutor
    }

    /**
     * Returns the hex digest string for a key and memoises it in the BoundedCache held in primary.
     * The cache is locked only for the lookup and for the store, so two threads that miss on the
     * same key can both compute the hash. They produce the same string and the later put wins.
     */
    fun getHashedKey(diskCacheKey: CacheKey): String {
        var hashedKey: String? = null
        (this.primary as BoundedCache).also {
            synchronized(it) {
                hashedKey = (it.get(diskCacheKey) as String?)
            }
        }
        if (hashedKey == null) {
            // The digest holder comes from the object in secondary and is handed back to it in
            // finally, so it is returned even when the key update or digest throws.
            val digestHolder = (this.secondary as app.miraren.core.database.d_2).acquire() as DigestHolder
            try {
                diskCacheKey.updateDiskCacheKey(digestHolder.messageDigest)
                val messageDigest = digestHolder.messageDigest.digest()
                // Hex-encode the digest into the shared character buffer.
                (HexUtil.sha256Chars).also {
                    // The character buffer is static and shared by every caller, so it is locked
                    // for the whole encode and copy.
                    synchronized(it) {
                        for (i in messageDigest.indices) {
                            val b = messageDigest[i]
                            val i2 = i * 2
                            val byteArray = HexUtil.hexChars
                            // Each byte fills two slots. For byte -85 at i = 3, 171 ushr 4 gives
                            // index 10 for slot 6, and 171 and 15 gives index 11 for slot 7.
                            it[i2] = byteArray[b.toInt() and 255 ushr 4]
                            it[i2 + 1] = byteArray[b.toInt() and 15]
                        }
                        // String(CharArray) copies the buffer, so reusing the buffer later does
                        // not change the returned key.
                        hashedKey = String(it)
                    }
                }
            } finally {
                (secondary as app.miraren.core.database.d_2).c(digestHolder)
            }
        }
        (primary as BoundedCache).also {
            // Runs on a cache hit too, storing the same value again under the key.
            synchronized(it) {
                it.put(diskCacheKey, hashedKey)
            }
        }
        return hashedKey as String
    }

	/**
	 * Builds an unmodifiable copy of the HashMap in primary on first access and caches it in
	 * secondary. Later changes to primary are not seen. The getter is synchronized, so concurrent
	 * first reads build only one copy.
	 */
	@get:Synchronized
    val readOnlyMap: Map<*, *>
		get() {
        if (this.secondary == null) {
            this.secondary = Collections.unmodifiableMap(
                HashMap<Any?, Any?>(
                    this.primary as HashMap<Any?, Any?>
                )
            ).also {
                this.secondary = it
            }
        }

        return this.secondary as Map<*, *>
	}
    /**
     * Chooses a slot pair by code. 26 leaves both slots null. 25 sets primary to an empty HashMap
     * for readOnlyMap. 21 shares one empty list in both slots. 18 gives two Rects. 15 gives two
     * ArrayLists. 14 gives a state holder and a loading state. 11 gives the cache and pool used by
     * getHashedKey. 10 sets only secondary, to a HashMap.
     */
    constructor(switchSet: Int) {
        if (switchSet != 26) {
            if (switchSet != 25) {
                if (switchSet != 21) {
                    if (switchSet != 18) {
						if (switchSet != 15) {
							if (switchSet != 14) {
								if (switchSet != 11) {
									if (switchSet != 10) {
										// Any other code, for example 0, takes the Choreographer
										// and Looper of the calling thread. Looper.myLooper()
										// returns null on a thread without a looper.
										val choreographer = Choreographer.getInstance()
										this.primary = choreographer
										val looper = Looper.myLooper()
										this.secondary = looper
										return
									} else {
										this.secondary = HashMap<Any?, Any?>()
										return
									}
								} else {
									// The cache is created with capacity 1000, and the pool holds
									// up to 10 objects made by IndexedFactory(27).
									this.primary = BoundedCache(1000L)
									this.secondary =
										ObjectPools.threadSafe(10, IndexedFactory(27))
									return
								}
							} else {
								this.primary = StateHolder(21)
								this.secondary = LoadState(
									"",
                                    0,
                                    0,
                                    LoadStatus.LOADING
								)
								return
							}
						} else {
							this.primary = ArrayList<Any?>()
							this.secondary = ArrayList<Any?>()
							return
						}
					} else {
						val rectA = Rect()
						this.primary = rectA
						val rectB = Rect()
						this.secondary = rectB
						return
					}
				} else {
					// Both slots refer to the same immutable empty list, so neither can be added
					// to.
					val list: List<*> = Collections.EMPTY_LIST
					this.primary = list
					this.secondary = list
					return
				}
			} else {
                this.primary = HashMap<Any?, Any?>()
                return
            }
        } else {
            return
        }
	}

    /**
     * Stores the result of Indexes.from as primary and keeps the int array unchanged as secondary.
     */
    constructor(dispatchers: IndexSource, fragmentInfo: IntArray) {
        this.primary = Indexes.from(dispatchers)
        this.secondary = fragmentInfo
    }
    /**
     * primary becomes the request id echoed in replies, and secondary is the session whose channel
     * carries them.
     */
    constructor(dispatcher: MessagingSession, constants: Any) {
        this.secondary = dispatcher
        this.primary = constants
    }

    /**
     * Sends {"version":2,"id":primary,"result":any} on the session channel. With org.json, putting
     * a null value removes the key, so a null result sends no "result" field.
     */
    fun respondWithResult(any: Any?) {
        try {
            val put = JSONObject()
                .put("version", 2)
                .put("id", primary)
                .put("result", any)
            val channel = (secondary as MessagingSession).channel
            val message = put.toString()
            channel.send(message)
        } catch (e: Exception) {
            // Any failure, including a bad cast of secondary or a send error, is logged and not
            // rethrown to the caller.
            Logs.logWithTag("d", "Responding failed", e)
        }
    }


    /**
     * Looks up the tab's view by the menu item's id in the TabBarLayout held in primary. The
     * accessibility label goes on the MenuItem and the test ID goes on the view as its tag.
     */
    fun applyTabItemAttributes(item: MenuItem, spec: TabScreen) {
        val itemView = (this.primary as TabBarLayout).findViewById<View>(item.itemId) as BottomNavigationItemView?

        item.setContentDescription(spec.getTabBarItemAccessibilityLabel())

        // Throws NullPointerException when no view with that id exists, after the content
        // description has already been set.
        itemView!!.setTag(spec.getTabBarItemTestID())
    }
	/**
	 * Wraps the processor from primary and the token in a runnable and hands it to the executor
	 * from secondary. The call returns without waiting for the runnable to run.
	 */
	fun startWorkSpec(workSpecId: WorkSpecToken, releaseHint: Int) {
        val runnable = WorkSpecRunnable(this.primary as WorkProcessor, workSpecId, false, releaseHint)
        (this.secondary as TaskExecutor).executor.execute(runnable)
	}
    /**
     * The check fails when the result code is 3, before anything is released. Otherwise the
     * SurfaceTexture in primary is released first, and only then is the owner's detached texture
     * reference cleared.
     */
    override fun onSuccess(value: Any?) {
        val result = value as SurfaceResult
        Checks.checkState(
            "Unexpected result from SurfaceRequest. Surface was provided twice.",
            result.resultCode != 3
        )
        CameraLog.log(
            "TextureViewImpl",
            "SurfaceTexture about to manually be destroyed"
        )
        (this.primary as SurfaceTexture).release()

        // secondary must be a TextureListener. Its owner is the preview whose detached texture
        // reference gets cleared.
        val preview = (secondary as TextureListener).owner
        if (preview.detachedSurfaceTexture != null) {
            preview.detachedSurfaceTexture = null
        }
    }
    /**
     * Builds a binder request and sends it to the client's service. The interface token, callback
     * binder, request params from secondary and fixed request options are written in that order,
     * and the receiver must read them in the same order.
     */
    override fun accept(snapshotMetaData: Any, lock: Any) {
        val connector = this.primary as ServiceConnector
        val taskSource = lock as TaskSource
        val remoteClient: BaseClient = snapshotMetaData as RemoteClient

        val callback = ResultCallbackBinder(connector, taskSource, 2)
        val service: ServiceProxy = remoteClient.getService() as RemoteServiceProxy
        val params = this.secondary as RequestParams
        val requestSpec =
            RequestSpec(-1, -1, 0, true)
        // The options wrap a fixed spec of -1, -1, 0 and true, and enabled is forced to false
        // after construction.
        val options = RequestOptions(requestSpec, false)
        options.enabled = false

        val parcel = Parcel.obtain()

        parcel.writeInterfaceToken(
            service.descriptor
        )

        ParcelCodec.flags.also {
            parcel.writeStrongBinder(callback)
        }
        ParcelCodec.writeParcelable(parcel, params)
        ParcelCodec.writeParcelable(parcel, options)

        // Sends the parcel with transaction code 3 through the service proxy.
        service.transact(parcel, 3)
    }
	override fun b(view: View, msg: String, arguments: ReadableArray) {
        // No commands are handled here.
	}

    /**
     * Appends "errors: value" to the list in secondary and returns this so calls can be chained.
     * For example, add("size", 3) appends "size: 3".
     */
    fun add(errors: String, value: Any): CompositeHandler {
        (secondary as ArrayList<String>).add("$errors: ${value.toString()}")
        return this
    }

    /**
     * Delegates to b, which does nothing, so this call has no effect either.
     */
    override fun e(view: View, attrId: String, arguments: ReadableArray) {
        b(view, attrId, arguments)
	}
    /**
     * Reads sentry-debug-meta.properties from the app assets into one Properties object and
     * returns it as a one-element list. Any failure is logged through the ILogger in secondary and
     * leads to a null return.
     */
    override fun loadDebugMeta(): List<Properties>? {
        val errorLogger = this.secondary as ILogger
        val assetManager = (this.primary as Context).assets
        var inputStream: java.io.InputStream
        try {
            inputStream = java.io.BufferedInputStream(
                assetManager.open(
                    "sentry-debug-meta.properties"
                )
            )

            // use closes the buffered stream, and with it the asset stream, on both the return and
            // the exception path.
            inputStream.use {
                val properties = Properties()
                properties.load(inputStream)
                return Collections.singletonList(properties)
            }
        } catch (e: java.io.FileNotFoundException) {
            errorLogger.log(
                SentryLevel.INFO,
                "%s file was not found.",
                "sentry-debug-meta.properties"
            )
        } catch (e2: java.io.IOException) {
            errorLogger.log(
                SentryLevel.ERROR,
                "Error getting Proguard UUIDs.", e2
            )
        } catch (e3: RuntimeException) {
            // Properties.load throws IllegalArgumentException, a RuntimeException, on a malformed
            // unicode escape, and that case is reported as a malformed file.
            errorLogger.log(
                SentryLevel.ERROR, e3,
                "%s file is malformed.",
                "sentry-debug-meta.properties"
            )
        }

        // Reached only after one of the catch branches has logged.
        return null
    }

    /**
     * Forwards the event to the parent's dispatcher when the object in primary has a parent,
     * always passing true no matter what first is, then walks the callback list in secondary. The
     * other dispatchFragment methods follow the same pattern.
     */
    fun dispatchFragmentAttached(f: z_2, first: Boolean) {
        val obj = primary as V_2
        val parent = obj.y
        if (parent != null) {
            parent.n().o.dispatchFragmentAttached(f, true)
        }
        for (callbackInfo in this.secondary as CopyOnWriteArrayList<J_2>) {
            // The callback is read but nothing is dispatched to it for this event.
            callbackInfo.a
        }
    }
    /**
     * Reads host from primary without using it, then follows the same forwarding pattern.
     */
    fun dispatchFragmentCreated(f: z_2, first: Boolean) {
        val obj = primary as V_2
        val host = obj.w.y
        val parent = obj.y
        if (parent != null) {
            parent.n().o.dispatchFragmentCreated(f, true)
        }
        for (callbackInfo in secondary as CopyOnWriteArrayList<J_2>) {
            callbackInfo.a
        }
    }
	/**
	 * Returns false after logging when the base APK named by the application's sourceDir is
	 * present. When it is missing, throws t_2 wrapping the original error instead of returning.
	 */
	override fun recover(error: java.lang.UnsatisfiedLinkError, oldError: Array<com.facebook.soloader.z_2>): Boolean {
        val sourceDir = (this.primary as Context).applicationInfo.sourceDir
        return if (File(sourceDir).exists()) {
            Log.w(
                "soloader.recovery.CheckBaseApkExists",
                "Base apk exists: $sourceDir"
            )
            false
        } else {
            // The message starts with the missing path, and the LoadInfo held in secondary appends
            // its own details before the throw.
            J4.k("Base apk does not exist: ", sourceDir, ". ").also {
                (this.secondary as LoadInfo).appendTo(it)
            }.run {
                throw t_2(this.toString(), error)
            }
        }
	}
    /**
     * Looks up a prop setter by attribute name in the map on the object in secondary. A name with
     * no setter is ignored without any error.
     */
    override fun i(attributeSetter: View, themedAttrId: String, arguments: Any?) {
        val nativeView = this.secondary as W
        val viewManager = this.primary as ViewManager<*, *>
        val propSetter =
            nativeView.a[themedAttrId] as i0_2?
        if (propSetter != null) {
            val name = propSetter.a
            val propIndex = propSetter.d
            try {
                // With no index, the setter receives two arguments: the view and the converted
                // value. With an index, it receives three: the view, the index and the converted
                // value.
                if (propIndex == null) {
                    val objArr = i0_2.e.get() as Array<Any?>
                    objArr[0] = attributeSetter
                    objArr[1] = (propSetter.a(
                        attributeSetter.context,
                        arguments
                    ))
                    propSetter.c.invoke(viewManager, *objArr)
                    // Clears the argument array after the call so it no longer holds the view or
                    // the value.
                    java.util.Arrays.fill(objArr, null as Any?)
                    return
                }
                val objArr2 = i0_2.f.get() as Array<Any?>
				objArr2[0] = attributeSetter
				val indexValue = propIndex
				objArr2[1] = indexValue
				objArr2[2] = (propSetter.a(
                    attributeSetter.context,
                    arguments
                ))
				propSetter.c.invoke(viewManager, *objArr2)
				java.util.Arrays.fill(objArr2, null as Any?)
            } catch (e: Throwable) {
                Logs.logForClass(
                    ViewManager::class.java,
                    "Error while updating prop $name",
                    e
                )
                // Every failure, whether in value conversion or in the reflective invoke, is
                // logged and then rethrown with the prop name and the view manager's name in the
                // message.
                throw JSApplicationIllegalArgumentException(
                    J4.k("Error while updating property '", name, "' of a view managed by: ")
                        .append(viewManager.getName()).toString(),
                    e
                )
            }
        }
	}
    fun dispatchFragmentDestroyed(f: z_2, first: Boolean) {
        val parent = (primary as V_2).y
        if (parent != null) {
            parent.n().o.dispatchFragmentDestroyed(f, true)
        }
        for (callbackInfo in secondary as CopyOnWriteArrayList<J_2>) {
            callbackInfo.a
        }
    }
    /**
     * A failed release future is turned into an IllegalStateException that keeps the original
     * cause.
     */
    override fun onFailure(t: Throwable) {
        throw IllegalStateException("SurfaceReleaseFuture did not complete nicely.", t)
    }
    fun dispatchFragmentPaused(f: z_2, first: Boolean) {
        val parent = (primary as V_2).y
        if (parent != null) {
            parent.n().o.dispatchFragmentPaused(f, true)
        }
        for (callbackInfo in secondary as CopyOnWriteArrayList<J_2>) {
            callbackInfo.a
        }
    }
    /**
     * Does not call the callback directly. It posts a TaskDispatcher carrying the error and the
     * callback from primary onto the call's callback executor. The trailing 18 differs from the 17
     * used by onResponse.
     */
    override fun onFailure(call: HttpCall, th: Throwable) {
        ((this.secondary as ExecutorHttpCall).callbackExecutor as Executor).execute(
            TaskDispatcher(
                this,
                this.primary as HttpCallback,
                th,
                18
            )
        )
	}
    fun dispatchFragmentResumed(f: z_2, first: Boolean) {
        val parent = (primary as V_2).y
        if (parent != null) {
            parent.n().o.dispatchFragmentResumed(f, true)
        }
        for (callbackInfo in secondary as CopyOnWriteArrayList<J_2>) {
            callbackInfo.a
        }
    }
    fun dispatchFragmentSaveState(f: z_2, first: Boolean) {
        val parent = (primary as V_2).y
        if (parent != null) {
            parent.n().o.dispatchFragmentSaveState(f, true)
        }
        for (callbackInfo in secondary as CopyOnWriteArrayList<J_2>) {
            callbackInfo.a
        }
    }
    fun dispatchFragmentStarted(f: z_2, first: Boolean) {
        val obj = primary as V_2
        val host = obj.w.y
        val parent = obj.y
        if (parent != null) {
            parent.n().o.dispatchFragmentStarted(f, true)
        }
        for (callbackInfo in secondary as CopyOnWriteArrayList<J_2>) {
            callbackInfo.a
        }
    }
    fun dispatchFragmentStopped(f: z_2, first: Boolean) {
        val parent = (primary as V_2).y
        if (parent != null) {
            parent.n().o.dispatchFragmentStopped(f, true)
        }
        for (callbackInfo in secondary as CopyOnWriteArrayList<J_2>) {
            callbackInfo.a
        }
    }
    /**
     * Posts the response onto the same callback executor with the callback from primary, so
     * success and failure are delivered on the same executor.
     */
    override fun onResponse(call: HttpCall, response: HttpResponse) {
        ((this.secondary as ExecutorHttpCall).callbackExecutor as Executor).execute(
            TaskDispatcher(
                this,
                this.primary as HttpCallback,
                response,
                17
            )
        )
	}
    fun dispatchFragmentPreAttached(f: z_2, first: Boolean) {
        val parent = (primary as V_2).y
        if (parent != null) {
            parent.n().o.dispatchFragmentPreAttached(f, true)
        }
        for (callbackInfo in secondary as CopyOnWriteArrayList<J_2>) {
            callbackInfo.a
        }
    }
    fun dispatchFragmentPreCreated(f: z_2, f2: Bundle?, first: Boolean) {
        val parent = (primary as V_2).y
        if (parent != null) {
            parent.n().o.dispatchFragmentPreCreated(f, f2, true)
        }

        for (callbackInfo in secondary as CopyOnWriteArrayList<J_2>) {
            callbackInfo.a
        }
    }
    fun dispatchFragmentActivityCreated(f: z_2, first: Boolean) {
        val parent = (primary as V_2).y
        if (parent != null) {
            parent.n().o.dispatchFragmentActivityCreated(f, true)
        }
        for (callbackInfo in secondary as CopyOnWriteArrayList<J_2>) {
            callbackInfo.a
        }
    }
    fun dispatchFragmentViewCreated(f: z_2, first: Boolean) {
        val parent = (primary as V_2).y
        if (parent != null) {
            parent.n().o.dispatchFragmentViewCreated(f, true)
        }
        for (callbackInfo in secondary as CopyOnWriteArrayList<J_2>) {
            callbackInfo.a
        }
    }

    /**
     * Besides forwarding, checks each callback's fragment and view in turn. Only when every check
     * passes does it register a j_2 with the event dispatcher.
     */
    fun dispatchFragmentViewReady(f: z_2, view: View, first: Boolean) {
        val parent = (primary as V_2).y
        if (parent != null) {
            parent.n().o.dispatchFragmentViewReady(f, view, true)
        }
        for (callbackInfo in secondary as CopyOnWriteArrayList<J_2>) {
            val logger = callbackInfo.a.Y_3 as ILogger
            // Only the first failing check is logged. For example, a ViewGroup with zero children
            // logs the "no children" warning and registers nothing.
            if ("De.S" != f.javaClass.canonicalName) {
                logger.log(SentryLevel.DEBUG, "Fragment is not a ScreenStackFragment, won't listen for the first draw.")
            } else if (view !is ViewGroup) {
                logger.log(SentryLevel.WARNING, "Fragment view is not a ViewGroup, won't listen for the first draw.")
            } else if (view.childCount == 0) {
                logger.log(SentryLevel.WARNING, "Fragment view has no children, won't listen for the first draw.")
            } else {
                val childAt = view.getChildAt(0)
                if (childAt == null || childAt.context !is ReactContext) {
                    logger.log(SentryLevel.WARNING, "Fragment view has no ReactContext, won't listen for the first draw.")
                } else if (childAt.id == -1) {
                    logger.log(SentryLevel.WARNING, "Screen has no id, won't listen for the first draw.")
                } else {
                    val reactRootView = O_2.h(childAt)
                    val eventDispatcher = O_2.f(reactRootView)
                    if (eventDispatcher == null) {
                        logger.log(SentryLevel.WARNING, "Screen has no event dispatcher, won't listen for the first draw.")
                    } else {
                        val runnable = callbackInfo.a.y as Runnable
                        // The runnable comes from the callback and is passed on unchanged with the
                        // view and the dispatcher.
                        eventDispatcher.c(j_2(callbackInfo.a, eventDispatcher, view, runnable))
                    }
                }
            }
        }
    }

    fun dispatchFragmentDetached(f: z_2, first: Boolean) {
        val parent = (primary as V_2).y
        if (parent != null) {
            parent.n().o.dispatchFragmentDetached(f, true)
        }
        for (callbackInfo in secondary as CopyOnWriteArrayList<J_2>) {
            callbackInfo.a
        }
    }


    /**
     * Same envelope as respondWithResult, with an "error" field in place of "result". Send
     * failures are logged and not thrown.
     */
    fun respondWithError(error: String) {
        try {
            val message = JSONObject()
                .put("version", 2)
                .put("id", primary)
                .put("error", error)
            val channel = (secondary as MessagingSession).channel
            val message2 = message.toString()
            channel.send(message2)
        } catch (e: Exception) {
            Logs.logWithTag("d", "Responding with error failed", e)
        }
    }

    /**
     * Requires primary to be a String, as set by the name constructor. Any other type throws
     * ClassCastException before c_2.c is called.
     */
    fun flushPendingMessage() {
        app.miraren.core.utility.c_2.c(
            (primary as String).plus("")
        )
	}

}
