package app.time

import java.util.Date

/** This time in milliseconds since the epoch. */
fun Date.toTimestamp(): Long = time
