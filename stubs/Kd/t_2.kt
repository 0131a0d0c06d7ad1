// Stand-in: a logger of an unknown library under R8's name; `d` logs a debug message.
package Kd

fun interface t_2 {
    fun d(message: String)
}
