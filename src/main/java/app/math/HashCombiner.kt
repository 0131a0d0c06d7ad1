package app.math

/** R8's outlined arithmetic. */
object HashCombiner {
    /** (a - b) / divisor + offset, truncated: the middle of the box from b to a when divisor is 2 and offset b. */
    @JvmStatic
    fun combine(a: Int, b: Int, divisor: Int, offset: Int): Int = (a - b) / divisor + offset
}
