// Stand-in: the empty value of an image pipeline not served here.
package shared

object EmptyValue {
    val value = Unit
}
