/*
 * Bundles several unrelated roles into one class whose integer kind picks the behaviour of a few
 * members. Its parts are a media codec factory that creates, configures and starts a MediaCodec, a
 * DRM adapter whose session operations throw, a mutex-guarded builder that creates the shared
 * Client once, a one-time time sync load, and settings getters keyed by kind. The companion object
 * holds one ready-made instance for each settings kind from 18 to 26. Most other interface methods
 * are no-ops, identity functions or fixed answers.
 */
package app.miraren.media

import tasks.SuspendTask
import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter
import drm.KeyRequest
import drm.ProvisionRequest
import drm.MediaDrmAdapter
import flows.SingleValue
import streams.Source
import streams.SourceHandler
import codec.CodecAdapter
import codec.CodecAdapterFactory
import concurrency.AsyncCalls
import loading.Loadable
import ui.UiNode
import android.content.Context
import android.graphics.drawable.Drawable
import android.media.MediaCodec
import android.media.MediaCrypto
import android.media.MediaDrmException
import android.media.MediaFormat
import android.os.Build
import android.os.SystemClock
import android.os.Trace
import android.view.Surface
import com.google.android.gms.internal.measurement.L1_2
import com.google.android.gms.internal.measurement.M1
import com.google.android.gms.internal.measurement.N1_2
import com.google.android.gms.internal.measurement.S1_2
import com.google.android.gms.internal.measurement.U1_2
import com.google.android.gms.internal.measurement.V1_2
import com.google.android.gms.internal.measurement.X1_2
import com.google.android.gms.internal.measurement.g1_2
import com.google.android.gms.internal.measurement.i1_2
import com.google.android.gms.internal.measurement.m1_2
import com.google.android.gms.internal.measurement.n1_2
import com.google.android.gms.internal.measurement.p1_2
import shared.EmptyValue
import client.ChannelKey
import client.Client
import client.Failure
import client.Success
import io.sentry.clientreport.d_2
import io.sentry.clientreport.f_2
import io.sentry.m_2
import java.io.IOException
import java.util.HashMap
import setup.ClientFactory
import setup.ClientHooks
import settings.ClientSettings
import threading.DispatcherHolder
import dispatchers.BackgroundDispatchers
import extras.ClientExtras
import storage.Stores
import env.ClientEnvironment
import state.ClientState
import assembly.ClientAssembly
import drawables.DrawableSource
import images.DrawableItem
import images.ImageItem
import functions.ValueFunction
import events.EventSpec
import nodes.NodeCheck
import flags.FlagSource
import reports.ReportBundle
import crypto.CryptoConfig
import callbacks.EventListener
import timesync.TimeSync
import listeners.ClientCallback

/**
 * Only toString, getEventName, getHandlerName and get read kind; every other member behaves the
 * same for all kinds.
 */
open class CodecHelper(@JvmField val kind: Int) :
  DrawableSource,
  MediaDrmAdapter,
  SourceHandler,
  CodecAdapterFactory,
  ValueFunction,
  EventSpec,
  Loadable,
  NodeCheck,
  FlagSource,
  f_2 {

  override fun cancel() { }

  /**
   * Ignores its argument and returns 1f for any input.
   */
  fun getPlaybackSpeed(f: Float): Float {
    return 1f
  }

  override fun toString(): String = when (kind) {
    8 -> "IdentityFunction"
    else -> super.toString()
  }

  override fun apply(obj: Any?): Any? {
    return obj
  }

  suspend fun loadImage(
    context: Context,
    data: String,
    callback: ClientCallback,
    async: Boolean
  ): Any {
    // The mutex is held across both the existence check and the build, so two concurrent callers
    // cannot both create a client; the second one finds the instance stored by the first.
    val mutex = Client.mutex
    mutex.lock()
    try {
      val client = Client.instance
      if (client != null) {
        return Success(client)
      }
      // Any Throwable thrown while building the client comes back as a Failure value and is not
      // rethrown.
      return try {
        val imageRequest = Stores.forKey(ChannelKey(data))
        val backgroundResult =
          AsyncCalls.withDispatcher(BackgroundDispatchers.background, SuspendTask(2, null, 4))
        val scope = Client.scope
        val environment = ClientEnvironment(context.applicationContext, scope, imageRequest, backgroundResult)
        val clientState = ClientState()
        val assembly = ClientAssembly(environment, clientState, SharedCallbacks(15))

        val result = ClientFactory.shared.create(assembly, callback, async)
        if (result is Success) {
          // Only a Success is stored, so after a Failure Client.instance stays null and the next
          // call tries again.
          Client.instance = result.value as Client
        }
        result
      } catch (th: Throwable) {
        Failure(th)
      }
    } finally {
      // Unlocking in finally releases the mutex on the early return and on failures as well.
      mutex.unlock(null)
    }
  }

  override fun getProvisionRequest(): ProvisionRequest {
    throw IllegalStateException()
  }

  override fun getKeyRequest(
    sessionId: ByteArray,
    data: List<*>,
    keyType: Int,
    optionalParameters: HashMap<*, *>
  ): KeyRequest {
    throw IllegalStateException()
  }

  /**
   * Returns null for any item that is not a DrawableItem, which matches supportsImageType.
   */
  override fun createDrawable(item: ImageItem): Drawable? {
    return (item as? DrawableItem)?.buildDrawable()
  }

  override fun queryKeyStatus(sessionId: ByteArray): Map<*, *> {
    throw IllegalStateException()
  }

  override fun createCryptoConfig(sessionId: ByteArray): CryptoConfig {
    throw IllegalStateException()
  }

  @Throws(IOException::class)
  override fun createAdapter(loaderState: MediaCodecAdapter.Configuration): CodecAdapter {
    // The codec is declared outside the try so the catch blocks can release it. If createCodec
    // itself throws, codec is still null and nothing is released.
    var codec: MediaCodec? = null
    try {
      codec = createCodec(loaderState)
      Trace.beginSection("configureCodec")
      val outputSurface = loaderState.surface as Surface?
      // Flag 8 is only set without an output surface on API 35 and newer.
      val configureFlags = if ((outputSurface == null) && loaderState.codecInfo.tunneling && Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM)
        8 else 0
      // The format and crypto objects are passed through as given and may be null.
      codec.configure(loaderState.mediaFormat as MediaFormat?, outputSurface, loaderState.crypto as MediaCrypto?, configureFlags)
      Trace.endSection()
      Trace.beginSection("startCodec")
      codec.start()
      Trace.endSection()
      // On success the codec is handed to the returned wrapper together with the loudness
      // controller and is not released here.
      return app.miraren.core.database.h_2(codec, loaderState.loudnessCodecController)
    } catch (e: IOException) {
      // Releases the partly set up codec and rethrows the same exception, so the caller sees the
      // original cause.
      codec?.release()
      throw e
    } catch (e: RuntimeException) {
      codec?.release()
      throw e
    }
  }

  override fun getCryptoType(): Int = 1

  /**
   * The source is never read; the result always wraps EmptyValue.value.
   */
  override suspend fun handle(source: Source): Any {
    val value = EmptyValue.value
    return SingleValue(value)
  }

  override fun provideKeyResponse(sessionId: ByteArray, data: ByteArray): ByteArray {
    throw IllegalStateException()
  }

  /**
   * Returns the report unchanged.
   */
  override fun attachReportToEnvelope(report: ReportBundle): ReportBundle {
    return report
  }

  override fun supportsImageType(item: ImageItem): Boolean {
    return item is DrawableItem
  }

  override fun getEventName(): String {
    // Kind 12 gives "topDidDisappear"; every other kind, 8 included, gives "topTabSelected".
    // getHandlerName follows the same split.
    return when (kind) {
      12 -> "topDidDisappear"
      else -> "topTabSelected"
    }
  }

  override fun getHandlerName(): String {
    return when (kind) {
      12 -> "onDidDisappear"
      else -> "onTabSelected"
    }
  }

  /**
   * The four lost-item recorders discard their input.
   */
  override fun recordLostEnvelopeItem(sessionAuthKey: d_2, exoPlaybackException: io.sentry.X1_2?) { }

  override fun recordLostEnvelope(sessionAuthKey: d_2, exoPlaybackException: ReportBundle?) { }

  override fun recordLostEvent(sessionAuthKey: d_2, exoPlaybackException: m_2, totalLoadTime: Long) { }

  override fun recordLostEvent(sessionAuthKey: d_2, exoPlaybackException: m_2) { }

  override fun accepts(surface: UiNode): Boolean {
    return false
  }

  override fun release() { }

  override fun closeSession(sessionId: ByteArray) { }

  /**
   * Each branch first evaluates an expression whose result is discarded, then reads one named
   * setting and returns its value. For example, kind 19 reads
   * "measurement.upload.max_conversions_per_day" and returns it as an Int. Kind 26, and any kind
   * not listed, falls to the else branch.
   */
  override fun get(): Any {
    return when (kind) {
      25 -> {
        // This cast's result is unused, but it still throws ClassCastException if the value has a
        // different type.
        L1_2.y.x.x as M1
        N1_2.a.get()
      }
      22 -> {
        S1_2.y.get()
        U1_2.a.b(0, "measurement.test.boolean_flag", false).get()
      }
      18 -> {
        m1_2.y.x.x as n1_2
        p1_2.a.get() as Boolean
      }
      21 -> {
        g1_2.y.get()
        i1_2.a.f(60000L, "measurement.alarm_manager.minimum_interval", 27).get()
      }
      20 -> {
        g1_2.y.get()
        (i1_2.a.f(5000L, "measurement.sgtm.upload.max_queued_batches", 47).get() as Long).toInt()
      }
      19 -> {
        g1_2.y.get()
        (i1_2.a.f(10000L, "measurement.upload.max_conversions_per_day", 68).get() as Long).toInt()
      }
      23 -> {
        g1_2.y.get()
        (i1_2.a.f(100L, "measurement.upload.max_bundles", 67).get() as Long).toInt()
      }
      24 -> {
        g1_2.y.get()
        (i1_2.a.f(16L, "measurement.rb.attribution.max_retry_delay_seconds", 54).get() as Long).toInt()
      }
      else -> {
        V1_2.y.get()
        X1_2.a.b(4, "measurement.rb.attribution.service.enable_max_trigger_uris_queried_at_once", true).get()
      }
    }
  }

  override fun requiresSecureDecoder(sessionId: ByteArray, licenseResponse: String): Boolean {
    throw IllegalStateException()
  }

  // Fetches the time only once; later calls return after the initialized check.
  override fun load() {
    // The outer lock lets only one thread load at a time, so fetchTime runs at most once while
    // initialized is false.
    synchronized (TimeSync.loaderLock) {
      val valueLock = TimeSync.valueLock
      synchronized (valueLock) {
        if (TimeSync.initialized) {
          return
        }
      }
      // Fetching outside valueLock means threads that only read the time fields are not blocked
      // during the fetch. If fetchTime throws, initialized stays false and a later load tries
      // again.
      val initializationTime = TimeSync.fetchTime()
      synchronized (valueLock) {
        SystemClock.elapsedRealtime()
        // The time and the flag are written together under valueLock, so a reader holding that
        // lock never sees the flag set without the time.
        TimeSync.initializationTime = initializationTime
        TimeSync.initialized = true
      }
    }
  }

  override fun provideProvisionResponse(sessionId: ByteArray) {
    throw IllegalStateException()
  }

  @Throws(MediaDrmException::class)
  override fun openSession(): ByteArray {
    // Opening a session always fails, so no session id is ever returned for the other session
    // methods to use.
    throw MediaDrmException("Attempting to open a session using a dummy ExoMediaDrm.")
  }

  override fun setEventListener(listener: EventListener) { }

  override fun restoreKeys(keySetId: ByteArray, response: ByteArray) {
    throw IllegalStateException()
  }

  /**
   * Each provider fixes one kind for get, from 18 to 26. The instance field starts as null and
   * nothing here assigns it.
   */
  companion object {
    @JvmField
    var instance: CodecHelper? = null

    @JvmField
    val boolFlagProvider: CodecHelper = CodecHelper(18)
    @JvmField
    val maxConversionsProvider: CodecHelper = CodecHelper(19)
    @JvmField
    val maxRetryDelayProvider: CodecHelper = CodecHelper(24)
    @JvmField
    val maxQueuedBatchesProvider: CodecHelper = CodecHelper(20)
    @JvmField
    val maxBundlesProvider: CodecHelper = CodecHelper(23)
    @JvmField
    val minAlarmIntervalProvider: CodecHelper = CodecHelper(21)
    @JvmField
    val testBooleanFlagProvider: CodecHelper = CodecHelper(22)
    @JvmField
    val boolFlagSecondProvider: CodecHelper = CodecHelper(25)
    @JvmField
    val triggerUrisEnableProvider: CodecHelper = CodecHelper(26)

    @JvmStatic
    @Throws(IOException::class)
    fun createCodec(loaderState: MediaCodecAdapter.Configuration): MediaCodec {
      // The codec is created by its exact name from codecInfo. MediaCodec.createByCodecName throws
      // IOException when that codec cannot be created.
      val codecName = loaderState.codecInfo.name
      Trace.beginSection("createCodec:$codecName")
      val codec = MediaCodec.createByCodecName(codecName)
      Trace.endSection()
      return codec
    }

    /**
     * This does not take the mutex. If Client.instance is unset, each call builds a new default
     * Client and does not store it, so repeated calls return different objects until loadImage has
     * stored one.
     */
    @JvmStatic
    fun getInstance(): Client {
      Client.instance?.also { return it }
      return Client(
        ClientSettings.DEFAULT,
        Client.scope,
        DispatcherHolder(BackgroundDispatchers.background),
        ClientHooks.DEFAULT,
        ClientExtras.DEFAULT,
      )
    }
  }
}
