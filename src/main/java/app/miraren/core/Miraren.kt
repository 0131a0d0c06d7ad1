package app.miraren.core

import android.content.Intent
import android.os.Bundle
import androidx.core.app.NotificationManagerCompat
import app.miraren.core.interfaces.MethodCallResult

/** The notification library's entry; [a] keeps the intent a notification opened the app with. */
object Miraren {
    @JvmStatic
    var initialIntent: Intent? = null

    @JvmStatic
    fun a(intent: Intent) {
        initialIntent = intent
    }

    @JvmStatic
    fun getInstance() = this

    /** The channel [id] as a Bundle (its id and whether it is blocked), or null when there is none. */
    fun getChannel(id: String?, result: MethodCallResult<Any?>) {
        val channel = id?.let { manager().getNotificationChannelCompat(it) }
        result.onComplete(null, channel?.let { Bundle().apply { putString("id", it.id); putBoolean("blocked", it.importance == NotificationManagerCompat.IMPORTANCE_NONE) } })
    }

    /** The channel group [id] as a Bundle (its id and whether it is blocked), or null when there is none. */
    fun getChannelGroup(id: String?, result: MethodCallResult<Any?>) {
        val group = id?.let { manager().getNotificationChannelGroupCompat(it) }
        result.onComplete(null, group?.let { Bundle().apply { putString("id", it.id); putBoolean("blocked", it.isBlocked) } })
    }

    private fun manager() = NotificationManagerCompat.from(app.miraren.core.utility.c_2.a_3!!)
}
