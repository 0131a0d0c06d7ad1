/*
 * Queues serialized pinglets in a native queue, then flushes that queue into envelopes that a
 * repository sends over HTTP, with SQLite storage behind retries. The companion hands out one
 * shared manager and counts its users, so each getInstance must be matched by a release; the last
 * release closes the database and clears the repository cache. Sends run on an IO coroutine scope
 * with a supervisor job, so one failed send does not cancel the others.
 */
package com.microblink.blinkid.core.ping

import android.content.Context
import android.util.Log
import com.microblink.blinkid.core.NativeLibraryLoader
import com.microblink.blinkid.core.ping.pinglets.Pinglet
import com.microblink.blinkid.core.ping.pinglets.PingletEnvelope
import com.microblink.blinkid.core.utils.MbLog
import java.util.Objects
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

internal class PingManager(context: Context) {


    /**
     * With encodeDefaults on, properties left at their default values still appear in the JSON
     * passed to native code.
     */
    private val json = Json { encodeDefaults = true }

    val repository: PingRepository

    companion object {
        @Volatile
        private var instance: PingManager? = null
        /**
         * Counts getInstance calls not yet released; it is only changed inside the companion's
         * synchronized methods.
         */
        private var activeCount: Int = 0

        // Both take the companion's lock, so each caller is counted once it holds a manager, and a
        // release can't tear it down between the read and the count.
        @Synchronized
        fun getInstance(context: Context): PingManager {
            // The second check under the lock stops two first callers from each creating one.
            return (instance ?: synchronized(this) {
                instance ?: PingManager(context).also { instance = it }
            }).also { activeCount++ }
        }
        @Synchronized
        fun release() {
            activeCount--
            if (activeCount <= 0) {
                // Teardown happens once the last caller has released. A close failure is
                // swallowed so the cache is still cleared and instance reset, and the next
                // getInstance builds a fresh manager.
                synchronized(this) {
                    instance?.repository?.let { repo ->
                        try {
                            repo.storage.database.close()
                        } catch (e: Exception) {
                        }
                        repo.cache.clear()
                    }
                    instance = null
                }
            }
        }
    }

    /**
     * Initializers run in declaration order, so the storage and repository are built before the
     * native-load check below can throw.
     */
    init {
        val sqLitePingStorage =
            SQLitePingStorage(Objects.requireNonNull(context.applicationContext))
        val pingService = OkHttpPingService()
        repository = PingRepository(sqLitePingStorage, pingService)
    }

    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    init {
        // Fails fast if the native library could not be loaded
        NativeLibraryLoader.loadError?.let { throw it }
    }


    fun addPinglet(pinglet: Pinglet, priority: Int) {
        val serialized = json.encodeToString(Pinglet.serializer(), pinglet)
        // The native call returns an index into AddPingletStatus.entries; a value outside that
        // range throws IndexOutOfBoundsException here.
        val status = AddPingletStatus.entries[
                nativeAddPingletToCppQueue(
                    serialized,
                    pinglet.pingletType(),
                    pinglet.recognizerId(),
                    priority
                )
        ]
        when (status) {
            AddPingletStatus.OK -> { }
            AddPingletStatus.CPP_QUEUE_FULL,
            AddPingletStatus.JNI_MSG_DATA_NULL -> {
                // Warns only when MbLog's level ordinal is at least 1; OK and
                // PROCESSING_INTERRUPTED log nothing.
                if (MbLog.logLevel.ordinal >= 1) {
                    val tag = MbLog.formatTag("PingManager")
                    val message =
                        "Failed to add Pinglet ${pinglet::class.java.simpleName} for tracking, reason: ${status.name}"
                    Log.w(tag, message, null)
                }
            }
            AddPingletStatus.PROCESSING_INTERRUPTED -> {
                // Nothing to do
            }
        }
    }


    /**
     * runCatching swallows any failure from resending stored envelopes, so onDone still runs, and
     * it runs on the IO scope rather than the caller's thread.
     */
    fun retrySendPinglets( onDone: (() -> Unit)?) {
        scope.launch {
            runCatching { repository.retrySendEnvelopes() }
            if (onDone != null) {
                onDone()
            }
        }
    }


    fun sendPinglets() {
        scope.launch {
            // Passes true for both urgent and forceFlush; a null or empty result means there is
            // nothing to send.
            val envelopeJson = nativeFlushCppQueue(true, true)
            if (envelopeJson != null && envelopeJson.isNotEmpty()) {
                repository.sendEnvelopeRetryable(PingletEnvelope(envelopeJson))
            }
        }
    }


    /**
     * Callers can await this send; an empty flush yields PingStatus.Success without touching the
     * repository, and errors surface only when the Deferred is awaited.
     */
    fun sendPingletsAsync(): Deferred<PingStatus> {
        return scope.async {
            val envelopeJson = nativeFlushCppQueue(true, true)
            if (envelopeJson != null && envelopeJson.isNotEmpty()) {
                repository.sendEnvelopeRetryable(PingletEnvelope(envelopeJson))
            } else {
                PingStatus.Success
            }
        }
    }

    private external fun nativeAddPingletToCppQueue(
        pingletData: String,
        pingletType: String,
        recognizerId: String,
        priority: Int
    ): Int

    private external fun nativeFlushCppQueue(urgent: Boolean, forceFlush: Boolean): String?

    private external fun nativeGetTraceId(): String
}
