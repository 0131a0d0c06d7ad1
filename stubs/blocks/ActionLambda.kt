// Stand-in: an unknown library's action (not served).
package blocks

fun interface ActionLambda {
    fun invoke(): Any?
}
