// R8's name for the list the remember tracker keeps, handed on to Kotlin's MutableList.
package lists

typealias ValueList = MutableList<Any?>
