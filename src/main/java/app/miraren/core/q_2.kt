package app.miraren.core

/** R8's merged callback: [a] reports an error or a value. */
fun interface q_2 {
    fun a(error: Exception?, value: Any?)
}
