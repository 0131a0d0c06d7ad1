package app.time

import java.util.Date

object TimeUtils {
    /** [date] as milliseconds since the epoch. */
    fun toEpochMillis(date: Date): Long = date.time
}
