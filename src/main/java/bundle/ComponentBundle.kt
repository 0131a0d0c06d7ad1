package bundle

/**
 * R8's merged holder of five parts of a session; each builder says what goes in which slot.
 */
class ComponentBundle(
    @JvmField var first: Any? = null,
    @JvmField var second: Any? = null,
    @JvmField var third: Any? = null,
    @JvmField var fourth: Any? = null,
    @JvmField var fifth: Any? = null,
)
