// Stand-ins: Microblink's ping storage, service and repository (the SDK is not served): small working
// replacements. Envelopes that could not be sent wait in an SQLite table and are sent again on retry.
package com.microblink.blinkid.core.ping

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.microblink.blinkid.core.ping.pinglets.PingletEnvelope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

enum class AddPingletStatus { OK, CPP_QUEUE_FULL, JNI_MSG_DATA_NULL, PROCESSING_INTERRUPTED }

sealed class PingStatus {
    object Success : PingStatus()
    class Failure(val cause: Throwable) : PingStatus()
}

class SQLitePingStorage(context: Context) {
    val database: SQLiteDatabase = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("mb_ping.db").apply { parentFile?.mkdirs() }, null)
        .apply { execSQL("CREATE TABLE IF NOT EXISTS envelope (json TEXT NOT NULL)") }
}

/**
 * Posts envelopes as JSON to [url], the setting `microblink.ping.url` (the stand-in has no server of its
 * own; without the setting a send fails).
 */
class OkHttpPingService(val url: String? = System.getProperty("microblink.ping.url")) {
    private val client = OkHttpClient()

    fun send(envelope: PingletEnvelope) = client.newCall(
        Request.Builder().url(checkNotNull(url) { "No ping URL set (microblink.ping.url)" }).post(envelope.json.toRequestBody("application/json".toMediaType())).build(),
    ).execute().use { check(it.isSuccessful) { "HTTP ${it.code}" } }
}

class PingRepository(val storage: SQLitePingStorage, val service: OkHttpPingService) {
    /** Envelopes sent in this process. */
    val cache = mutableListOf<PingletEnvelope>()

    suspend fun sendEnvelopeRetryable(envelope: PingletEnvelope): PingStatus = withContext(Dispatchers.IO) {
        try {
            service.send(envelope)
            cache += envelope
            PingStatus.Success
        } catch (e: Exception) {
            storage.database.insert("envelope", null, ContentValues().apply { put("json", envelope.json) })
            PingStatus.Failure(e)
        }
    }

    suspend fun retrySendEnvelopes() = withContext(Dispatchers.IO) {
        val stored = storage.database.rawQuery("SELECT rowid, json FROM envelope", null).use { c ->
            generateSequence { if (c.moveToNext()) c.getLong(0) to c.getString(1) else null }.toList()
        }
        for ((id, json) in stored) {
            service.send(PingletEnvelope(json))
            storage.database.delete("envelope", "rowid = ?", arrayOf(id.toString()))
        }
    }
}
