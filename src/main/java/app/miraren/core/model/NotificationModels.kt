package app.miraren.core.model

import android.app.Notification
import android.os.Bundle
import androidx.core.app.NotificationCompat
import notification.NotificationStyle

/** A notification as JS gives it: its [id], texts, channel id and [data]. */
class NotificationModel(val bundle: Bundle) {
    val id: String? get() = bundle.getString("id")
    val channelId: String? get() = bundle.getString("channelId")
    val data: Bundle? get() = bundle.getBundle("data")
    val title: String? get() = bundle.getString("title")
    val subTitle: String? get() = bundle.getString("subtitle")
    val body: String? get() = bundle.getString("body")

    fun toBundle(): Bundle = bundle

    fun getHashCode(): Int = bundle.getString("id").hashCode()
}

/** The Android part of a notification, read from its bundle with the library's defaults. */
class NotificationAndroidModel(private val bundle: Bundle) {
    private fun int(key: String) = if (bundle.containsKey(key)) bundle.getInt(key) else null

    val channelId: String? get() = bundle.getString("channelId")
    val pressAction: Bundle? get() = bundle.getBundle("pressAction")
    val badgeIconType get() = int("badgeIconType")
    val category: String? get() = bundle.getString("category")
    val color get() = int("color")
    val colorized get() = bundle.getBoolean("colorized")
    val chronometerCountDown get() = bundle.getBoolean("chronometerCountDown")
    val group: String? get() = bundle.getString("groupId")
    val groupAlertBehaviour get() = bundle.getInt("groupAlertBehavior", NotificationCompat.GROUP_ALERT_ALL)
    val groupSummary get() = bundle.getBoolean("groupSummary")
    val inputHistory: Array<CharSequence>? get() = bundle.getCharSequenceArray("inputHistory")
    val lights: IntArray? get() = bundle.getIntArray("lights")
    val localOnly get() = bundle.getBoolean("localOnly")
    val number get() = int("badgeCount")
    val sound: String? get() = bundle.getString("sound")
    val ongoing get() = bundle.getBoolean("ongoing")
    val onlyAlertOnce get() = bundle.getBoolean("onlyAlertOnce")
    val priority get() = bundle.getInt("importance", NotificationCompat.PRIORITY_DEFAULT)
    val progress: Progress? get() = bundle.getBundle("progress")?.let { Progress(it.getInt("max"), it.getInt("current"), it.getBoolean("indeterminate")) }
    val shortcutId: String? get() = bundle.getString("shortcutId")
    val showTimestamp get() = bundle.getBoolean("showTimestamp")
    val smallIcon get() = int("smallIcon")
    val smallIconLevel get() = int("smallIconLevel")
    val sortKey: String? get() = bundle.getString("sortKey")
    val ticker: String? get() = bundle.getString("ticker")
    val timeoutAfter: Long? get() = if (bundle.containsKey("timeoutAfter")) bundle.getLong("timeoutAfter") else null
    val showChronometer get() = bundle.getBoolean("showChronometer")
    val vibrationPattern: LongArray get() = bundle.getLongArray("vibrationPattern") ?: LongArray(0)
    val visibility get() = bundle.getInt("visibility", NotificationCompat.VISIBILITY_PRIVATE)
    val timestamp get() = bundle.getLong("timestamp", -1L)
    val autoCancel get() = bundle.getBoolean("autoCancel")

    /** The notification defaults: all but those the notification sets itself (its own sound). */
    fun getDefaults(hasSound: Boolean): Int {
        val defaults = bundle.getInt("defaults", Notification.DEFAULT_ALL)
        return if (hasSound) defaults and Notification.DEFAULT_SOUND.inv() else defaults
    }

    /** A progress bar: its maximum [a], current value [b] and whether it is indeterminate [c]. */
    class Progress(@JvmField val a: Int, @JvmField val b: Int, @JvmField val c: Boolean)
}

/** A notification's style: type 1 is big text. */
class NotificationAndroidStyleModel(private val bundle: Bundle) {
    companion object {
        /** [model]'s style, or [style] as it is when the model sets none of its own. */
        @JvmStatic
        fun a(model: NotificationAndroidStyleModel?, style: NotificationStyle?): NotificationStyle? =
            if (model?.bundle?.getInt("type") == 1) NotificationCompat.BigTextStyle().bigText(model.bundle.getString("text")) else style
    }
}
