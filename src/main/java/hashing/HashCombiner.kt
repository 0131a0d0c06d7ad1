package hashing

/** R8's outlined hash step of the app's data classes. */
object HashCombiner {
    /** One step: (hash of [value] + [base]) * [multiplier]. */
    @JvmStatic
    fun combine(base: Int, multiplier: Int, value: String): Int = (value.hashCode() + base) * multiplier

    /** The exception an unsupported callback throws for [value]. */
    @JvmStatic
    fun toException(value: Any?): Throwable = UnsupportedOperationException(value.toString())
}
