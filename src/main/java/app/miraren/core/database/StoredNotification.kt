package app.miraren.core.database

/** A stored notification's row: its [id], the notification's bytes and whether an alarm triggers it. */
class StoredNotification(@JvmField val id: String, @JvmField val notification: ByteArray?, @JvmField val withAlarmManager: Boolean)
