package app.miraren.core

import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Bundle
import app.miraren.core.utility.c_2

/** Receives a notification's press and delete intents. */
class ReceiverService : Service() {
    override fun onBind(intent: Intent?) = null

    companion object {
        /** A service intent for [action] carrying each of [bundles] under the key of the same index. */
        @JvmStatic
        fun b(action: String, keys: Array<String>, vararg bundles: Bundle?): PendingIntent {
            val context = c_2.a_3
            val intent = Intent(context, ReceiverService::class.java).setAction(action)
            keys.forEachIndexed { i, key -> intent.putExtra(key, bundles[i]) }
            return PendingIntent.getService(context, intent.hashCode(), intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        }
    }
}
