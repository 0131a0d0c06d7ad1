package app.miraren.core.database

/** A stored notification's row: its [id], the notification's bytes and whether an alarm triggers it. */
class e_2(@JvmField val id: String, @JvmField val notification: ByteArray?, @JvmField val withAlarmManager: Boolean)
