/*
 * Acts as one callback object that stands in for many listener, factory and completer interfaces.
 * The constructor's type code picks the branch inside createCmcdConfiguration, onActivityResult,
 * construct, onComplete and attachCompleter, and target is cast to whatever object that branch
 * needs. Every other method ignores type and casts target to a single fixed class, except
 * onImageAvailable, which never reads target. Calling a method whose cast does not match the
 * stored target throws ClassCastException, so the type code and the target must be chosen together
 * for the interface being served.
 */
package app.miraren.wrapper

import android.os.Build
import app.miraren.core.BlockStateBroadcastReceiver
import app.miraren.core.ForegroundService
import app.miraren.core.Logger
import app.miraren.core.Miraren
import app.miraren.core.Worker
import app.miraren.core.event.BlockStateEvent
import app.miraren.core.interfaces.MethodCallResult
import app.miraren.core.model.NotificationModel
import app.rive.runtime.kotlin.RiveAnimationView
import app.rive.runtime.kotlin.core.CDNAssetLoader
import app.rive.runtime.kotlin.core.File
import audio.StreamInfo
import audio.TimePositionMapper
import blockstate.BlockStateCallback
import callbackadapters.FailureCallback
import camera.CameraRepository
import camera.ImageAvailableListener
import camera.ImageSource
import cameralog.CameraLog
import cmcd.CmcdConfig
import com.google.common.util.concurrent.ListenableFuture
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.UnsafeAllocator
import concurrent.FutureCallable
import concurrent.ListeningExecutor
import concurrent.SubmittingExecutor
import datasource.DataSource
import datasource.DataSourceFactory
import datasource.PreparedDataSource
import drm.DrmManager
import drm.DrmManagerProvider
import drm.MediaDrmHandle
import drm.MediaDrmProvider
import drm.NoOpMediaDrm
import executors.DirectExecutors
import futures.Completer
import futures.CompleterResolver
import futureutil.FutureChains
import futureutil.IndexedRunnable
import grants.PermissionRequester
import http.ErrorListener
import http.HttpError
import http.ResponseListener
import io.sentry.A1_2
import io.sentry.R2_2
import io.sentry.V2_2
import io.sentry.X2_2
import io.sentry.Z_2
import io.sentry.android.core.ActivityLifecycleIntegration
import io.sentry.l0_2
import lambdas.PairCallback
import logging.PlayerLog
import matching.CharPattern
import matching.MatchingIterator
import media.MediaEntry
import observers.ObserverRegistration
import permissionapi.PermissionResultListener
import player.CmcdProvider
import playerlambdas.IndexedCallback
import queries.QueryTask
import reflection.ReflectionUtils
import resultapi.ResultCallback
import settings.CmcdSettings
import snapshots.SnapshotGlobals
import state.ObservableState
import streaming.CmcdConfigFactory
import surface.SettableSurfaceFuture
import surface.SurfaceOutputImpl
import tasks.CompletionListener
import tasks.PendingTask
import textsplit.TextSplitter
import threading.ThreadChecks
import util.Assertions
import util.MathUtils
import webview.WebChromeHandler
import work.FailureResult
import work.SuccessResult
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.UUID
import java.util.concurrent.ScheduledFuture

/**
 * Shared callback implementation; [type] selects the behaviour and [target] holds the captured object.
 */
@Suppress("UNCHECKED_CAST")
class CallbackDispatcher(@JvmField val type: Int, @JvmField val target: Any?) :
        CompletionListener, ImageAvailableListener, CompleterResolver, ObserverRegistration,
        PermissionResultListener, CmcdConfigFactory, DrmManagerProvider, DataSourceFactory,
        MediaDrmProvider, ResultCallback, TimePositionMapper, MethodCallResult<Any?>, FutureCallable,
        ResponseListener, ErrorListener, ObjectConstructor<Any?>, X2_2, A1_2 {

  /**
   * Drops the integration argument and keeps only the transaction, with type 29, so that run() can
   * later cast target back to l0_2.
   */
  @Suppress("UNUSED_PARAMETER")
  constructor(integration: ActivityLifecycleIntegration, transaction: l0_2) : this(29, transaction)

  /**
   * Type 6 builds a fresh config from the CmcdProvider in target; any other type forwards the call
   * to target as another CmcdConfigFactory.
   */
  override fun createCmcdConfiguration(mediaItem: MediaEntry): CmcdConfig? {
    when (type) {
      6 -> {
        val provider = target as CmcdProvider
        // A new random UUID is made on every call, so no two configs share a session id; its
        // 36-character string always passes the 64-character check below.
        val sessionId = UUID.randomUUID().toString()
        val contentId = mediaItem.mediaId
        val requestConfig = IndexedCallback(24, provider)
        val mode = (provider.settings as CmcdSettings).mode
        // Mode 0 keeps 0, mode 1 maps to 1, and any other mode logs a warning and stays 0; for
        // example mode 2 produces the warning and transmissionMode 0.
        var transmissionMode = 0
        if (mode != 0) {
          if (mode != 1) {
            PlayerLog.w("CMCDConfig", "Unsupported mode: " + mode + ", fallback on MODE_REQUEST_HEADER")
          } else {
            transmissionMode = 1
          }
        }
        // The session id cannot fail here, but a mediaId longer than 64 characters fails the
        // second check before the config is built.
        Assertions.checkArgument(sessionId == null || sessionId.length <= 64)
        Assertions.checkArgument(contentId == null || contentId.length <= 64)
        val config = CmcdConfig(sessionId, contentId, requestConfig, transmissionMode)
        return config
      }
      else -> return (target as CmcdConfigFactory).createCmcdConfiguration(mediaItem)
    }
  }

  override fun onErrorResponse(error: HttpError) {
    CDNAssetLoader.a(target as CDNAssetLoader, error)
  }

  /**
   * Converts microseconds to a sample index and bounds it between 0 and totalSamples - 1. For
   * example, 500000 µs at 44100 Hz gives 22050; with totalSamples 10000 that becomes 9999, and a
   * negative time becomes 0.
   */
  override fun positionForTime(timeUs: Long): Long {
    val info = target as StreamInfo
    return MathUtils.constrainValue(timeUs * info.sampleRate / 1000000L, 0L, info.totalSamples - 1L)
  }

  override fun call(): ListenableFuture<*> {
    return app.miraren.core.w_2.a(target as NotificationModel, null)
  }

  override fun onResponse(response: Any?) {
    RiveAnimationView.b(target as Function1<*, *>, response as File)
  }

  /**
   * The optional callback in q receives the span first. When r.y0 is set, tracer.o() runs unless
   * r.x0 is also set and some child in c has f false and b_2 null, in which case the method
   * returns early. Without y0, s is called with f.b only when f.a is true.
   */
  override fun e(span: V2_2) {
    val tracer = target as R2_2
    val finishedCallback = tracer.q
    if (finishedCallback != null) {
      finishedCallback.b(span)
    }
    val finishStatus = tracer.f
    val options = tracer.r
    if (options.y0 != null) {
      if (options.x0) {
        val iterator = tracer.c.listIterator()
        while (iterator.hasNext()) {
          val child = iterator.next() as V2_2
          if (!child.f && child.b_2 == null) {
            return
          }
        }
      }
      tracer.o()
      return
    }
    if (finishStatus.a) {
      tracer.s(finishStatus.b, null)
    }
  }

  /**
   * Type 4 passes the boolean result to the requester's pending callback and then clears it, so a
   * later result cannot fire the same callback twice. Any other type reads the function held in
   * the ObservableState at call time, so the latest value set there is the one invoked.
   */
  override fun onActivityResult(result: Any?) {
    when (type) {
      4 -> {
        val requester = target as PermissionRequester
        val granted = result as Boolean
        val callback = requester.pendingCallback
        if (callback != null) {
          callback.invoke(granted)
        }
        requester.pendingCallback = null
      }
      else -> ((target as ObservableState).value as Function1<Any?, Any?>).invoke(result)
    }
  }

  /**
   * Ignores the media item and returns the same DrmManager for every request.
   */
  override fun get(mediaItem: MediaEntry): DrmManager {
    return target as DrmManager
  }

  /**
   * Ignores the scheme UUID and returns the same NoOpMediaDrm instance each time.
   */
  override fun acquireExoMediaDrm(uuid: UUID): MediaDrmHandle {
    val mediaDrm = target as NoOpMediaDrm
    return mediaDrm
  }

  /**
   * Type 20 calls a no-argument constructor, while any other type allocates target's class through
   * Gson's UnsafeAllocator, which creates the object without running a constructor. Every failure
   * is rethrown as a RuntimeException that names the constructor or class.
   */
  override fun construct(): Any? {
    return when (type) {
      20 -> {
        val constructor = target as Constructor<*>
        try {
          constructor.newInstance()
        } catch (e: InstantiationException) {
          throw RuntimeException("Failed to invoke constructor '" + ReflectionUtils.constructorToString(constructor)
                  + "' with no args", e)
        } catch (e: InvocationTargetException) {
          // The InvocationTargetException is unwrapped so the exception thrown by the constructor
          // itself is chained as the cause, not the reflective wrapper.
          throw RuntimeException("Failed to invoke constructor '" + ReflectionUtils.constructorToString(constructor)
                  + "' with no args", e.cause)
        } catch (e: IllegalAccessException) {
          val accessHelper = ReflectionUtils.accessHelper
          throw RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.15.0). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                  e)
        }
      }
      else -> {
        val clazz = target as Class<*>
        try {
          // Any exception from allocation, including classes the allocator cannot handle, is
          // wrapped with a hint about InstanceCreator or TypeAdapter registration.
          UnsafeAllocator.INSTANCE.newInstance(clazz)
        } catch (e: Exception) {
          throw RuntimeException("Unable to create instance of " + clazz
                  + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                  e)
        }
      }
    }
  }

  override fun run(scope: Z_2) {
    val transaction = target as l0_2
    val integrationFlag = ActivityLifecycleIntegration.M0
    // Pairs the stored transaction with the given scope and hands both to the scope's
    // withTransaction.
    scope.withTransaction(PairCallback(15, transaction, scope))
  }

  /**
   * No capture request is expected at this point, so any image that arrives is logged and closed
   * to release the image source's buffer. Any IllegalStateException raised inside the try is
   * swallowed, so this listener never propagates one.
   */
  override fun onImageAvailable(imageSource: ImageSource) {
    try {
      val image = imageSource.acquireLatestImage()
      CameraLog.debug("CaptureNode",
              StringBuilder("OnImageAvailableListener: mCurrentRequest ID = null, image.isNull = ")
                      .append(image == null).toString())
      if (image != null) {
        ThreadChecks.checkMainThread()
        CameraLog.warn("CaptureNode", "Discarding ImageProxy which was inadvertently acquired: " + image)
        image.close()
      }
    } catch (e: IllegalStateException) {
      // Ignored.
    }
  }

  /**
   * Works under SnapshotGlobals.lock and assigns a newly built list instead of mutating the old
   * one in place. Only the first equal entry is dropped; for example [a, b, a] with observer a
   * becomes [b, a]. The capacity comes from the size when the observers are a Collection and is 10
   * otherwise.
   */
  override fun dispose() {
    val observer = target as Function2<*, *, *>
    synchronized(SnapshotGlobals.lock) {
      val observers = SnapshotGlobals.applyObservers as Iterable<*>
      val remaining = ArrayList<Any?>(if (observers is Collection<*>) observers.size else 10)
      // Drops only the first matching observer.
      var removed = false
      for (item in observers) {
        if (!removed && item == observer) {
          removed = true
        } else {
          remaining.add(item)
        }
      }
      SnapshotGlobals.applyObservers = remaining
    }
  }

  /**
   * Each call returns a new MatchingIterator over toSplit that uses the stored pattern.
   */
  fun splitIterator(splitter: TextSplitter, toSplit: CharSequence): Iterator<*> {
    val pattern = target as CharPattern
    return MatchingIterator(splitter, toSplit, pattern)
  }

  /**
   * Returns the same prepared data source on every call; no new instance is created.
   */
  override fun createDataSource(): DataSource {
    return target as PreparedDataSource
  }

  /**
   * Type 14 resolves the completer with FailureResult when e is non-null and SuccessResult
   * otherwise, and the result argument is ignored. Any other type stops the foreground service and
   * resets its static state.
   */
  override fun onComplete(e: Exception?, result: Any?) {
    when (type) {
      14 -> {
        val completer = target as Completer
        val receiverState = BlockStateBroadcastReceiver.a
        if (e != null) {
          Logger.e("BlockState", "background work failed with error: ", e)
          completer.set(FailureResult())
        } else {
          Logger.v("BlockState", "background work completed successfully")
          completer.set(SuccessResult())
        }
      }
      else -> {
        val service = target as ForegroundService
        val serviceLock = ForegroundService.y
        // From API 33 the int overload is used, where 1 is STOP_FOREGROUND_REMOVE; older versions
        // use the boolean form, where true also removes the notification.
        if (Build.VERSION.SDK_INT >= 33) {
          service.stopForeground(1)
        } else {
          service.stopForeground(true)
        }
        // The static fields are reset under the same lock object so other code holding that lock
        // sees them cleared together.
        synchronized(ForegroundService.y) {
          ForegroundService.X = null
          ForegroundService.Y = -1
          ForegroundService.Z = null
          ForegroundService.w0 = null
          ForegroundService.x0 = 0
        }
      }
    }
  }

  /**
   * Answers the WebView's pending requests from Android's permission results, where 0 is
   * PERMISSION_GRANTED. The pending list is read before the loop and requested once the loop ends.
   */
  override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray): Boolean {
    val chromeClient = target as WebChromeHandler
    val pendingPermissions = chromeClient.pendingPermissions
    chromeClient.requestingPermissions = false
    var resourcesRequested = false
    var index = 0
    while (index < permissions.size) {
      val permission = permissions[index]
      val granted = grantResults[index] == 0
      // The geolocation callback is answered only when both the callback and its origin are set,
      // with false as the retain flag, and both are then cleared so the origin is not answered
      // twice.
      if (permission == "android.permission.ACCESS_FINE_LOCATION") {
        val geolocationCallback = chromeClient.geolocationCallback
        if (geolocationCallback != null) {
          val origin = chromeClient.geolocationOrigin
          if (origin != null) {
            if (granted) {
              geolocationCallback.invoke(origin, true, false)
            } else {
              geolocationCallback.invoke(origin, false, false)
            }
            chromeClient.geolocationCallback = null
            chromeClient.geolocationOrigin = null
          }
        }
      }
      // resourcesRequested is set even when the permission is denied, so the WebView request is
      // still answered below with whatever was granted; for example, RECORD_AUDIO granted and
      // CAMERA denied grants only AUDIO_CAPTURE.
      if (permission == "android.permission.RECORD_AUDIO") {
        if (granted) {
          val resources = chromeClient.grantedResources
          if (resources != null) {
            resources.add("android.webkit.resource.AUDIO_CAPTURE")
          }
        }
        resourcesRequested = true
      }
      if (permission == "android.permission.CAMERA") {
        if (granted) {
          val resources = chromeClient.grantedResources
          if (resources != null) {
            resources.add("android.webkit.resource.VIDEO_CAPTURE")
          }
        }
        resourcesRequested = true
      }
      if (permission == "android.webkit.resource.PROTECTED_MEDIA_ID") {
        if (granted) {
          val resources = chromeClient.grantedResources
          if (resources != null) {
            resources.add("android.webkit.resource.PROTECTED_MEDIA_ID")
          }
        }
        resourcesRequested = true
      }
      index++
    }
    // The request and its resource list are cleared only after grant is called, and only when both
    // exist.
    if (resourcesRequested) {
      val request = chromeClient.permissionRequest
      if (request != null) {
        val resources = chromeClient.grantedResources
        if (resources != null) {
          request.grant(resources.toTypedArray())
          chromeClient.permissionRequest = null
          chromeClient.grantedResources = null
        }
      }
    }
    // Returns false while more permissions remain to be requested; those are requested right away
    // through the same client.
    if (!pendingPermissions.isEmpty()) {
      chromeClient.requestPermissions(pendingPermissions)
      return false
    }
    return true
  }

  /**
   * Each branch stores or wires the completer and returns a debug label for the future. Type 3
   * stores the completer under the repository lock, type 12 chains target into it with a direct
   * executor and false as the first propagate argument, type 22 and the default store it in a
   * surface object, and type 17 starts worker jobs.
   */
  override fun attachCompleter(completer: Completer): Any? {
    when (type) {
      3 -> {
        val repository = target as CameraRepository
        synchronized(repository.lock) {
          repository.deinitCompleter = completer
          return "CameraRepository-deinit"
        }
      }
      12 -> {
        val future = target as ListenableFuture<*>
        FutureChains.propagate(false, future, completer, DirectExecutors.directExecutor())
        return "nonCancellationPropagating[" + future + "]"
      }
      17 -> {
        val worker = target as Worker
        // The completer is stored on the worker before any branch runs, so every early return
        // below leaves it already attached.
        worker.e = completer
        val inputData = worker.b.inputData
        val workType = inputData.getString("workType")
        val status: String
        // A missing or unknown work type resolves the completer with SuccessResult at once, so the
        // work is not retried.
        if (workType == null) {
          Logger.d("Worker", "received task with no input key type.")
          completer.set(SuccessResult())
          status = "Worker.startWork operation cancelled - no input."
        } else {
          if (workType != "app.miraren.core.BlockStateBroadcastReceiver.WORKER") {
            if (workType != "app.miraren.core.NotificationManager.TRIGGER") {
              Logger.d("Worker", "unknown work type received: " + workType)
              completer.set(SuccessResult())
              return "Worker.startWork operation cancelled - unknown work type."
            }
            val managerState = app.miraren.core.w_2.a
            val id = inputData.getString("id")
            val context = app.miraren.core.utility.c_2.a_3
            val database = app.miraren.core.database.h_2(context, 0)
            val onLoaded = app.miraren.core.g_2(2, inputData, completer)
            val executor = database.X as ListeningExecutor
            // Submits a query for the stored id on the database's executor, then attaches onLoaded
            // and a failure callback through the callback executor.
            val loadTask = QueryTask(6, database, id)
            val future = (executor as SubmittingExecutor).submit(loadTask)
            val chain = app.miraren.core.utility.b(future)
            val callbackExecutor = app.miraren.core.w_2.d
            val loadedChain = chain.b(onLoaded, callbackExecutor)
            val failureHandler = app.miraren.core.q_2(completer, inputData, id, 0)
            val failureCallback = FailureCallback(failureHandler)
            loadedChain.a(IndexedRunnable(21, loadedChain, failureCallback), callbackExecutor)
          } else {
            Logger.d("Worker", "received task with type " + workType)
            val receiverState = BlockStateBroadcastReceiver.a
            Logger.v("BlockState", "starting background work")
            val values = inputData.keyValueMap
            val blockedValue = values.get("blocked")
            // Missing or wrongly typed values fall back to blocked = false and type = 4.
            val blocked = if (blockedValue is Boolean) blockedValue else false
            val typeValue = values.get("type")
            val blockType = if (typeValue is Int) typeValue else 4
            val stateCallback = BlockStateCallback(completer, blockType, blocked)
            if (blockType == 4) {
              // Type 4 posts an event carrying a type-14 dispatcher, so its onComplete resolves
              // this worker's completer with success or failure.
              val onDone = CallbackDispatcher(14, completer)
              app.miraren.core.b.a(BlockStateEvent(blockType, null, blocked, onDone))
            } else {
              val channelCallback = PairCallback(9, completer, stateCallback)
              val channelOrGroupId = inputData.getString("channelOrGroupId")
              if (blockType == 5) {
                Miraren.getInstance().getChannel(channelOrGroupId, channelCallback)
              } else if (blockType == 6) {
                Miraren.getInstance().getChannelGroup(channelOrGroupId, channelCallback)
              } else {
                // An unsupported block type logs an error and completes with success; the status
                // below still reports creation.
                Logger.e("BlockState", "unknown block state work type")
                completer.set(SuccessResult())
              }
            }
          }
          status = "Worker.startWork operation created successfully."
        }
        return status
      }
      22 -> {
        val settableFuture = target as SettableSurfaceFuture
        settableFuture.completer = completer
        return "SettableFuture hashCode: " + settableFuture.hashCode()
      }
      else -> {
        (target as SurfaceOutputImpl).closeFutureCompleter = completer
        return "SurfaceOutputImpl close future complete"
      }
    }
  }

  /**
   * cancel(false) lets a scheduled run that has already started finish, but stops any run that has
   * not started yet.
   */
  override fun onCompletion(task: PendingTask) {
    (target as ScheduledFuture<*>).cancel(false)
  }
}
