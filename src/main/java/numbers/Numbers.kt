package numbers

import kotlin.math.ceil

/** Rounds up to an Int. */
fun Double.ceilToInt(): Int = ceil(this).toInt()

/** Rounds to the nearest Int. */
fun Float.roundToInt(): Int = Math.round(this)
