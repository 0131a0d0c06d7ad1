package wj

/** R8's holder of the SDK's logger. */
object a_2 {
    @JvmField
    val a = logging.Logger
}
