// R8-merged name of Kotlin's roundToInt, handed on to it.
package maths

import kotlin.math.roundToInt

object Rounding {
    @JvmStatic fun roundToInt(value: Double) = value.roundToInt()
}
