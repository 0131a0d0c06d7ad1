// Stand-ins: Firebase's value listener (a_2) and the value it is given (b) under R8 names (not served).
package Kc

class b(val value: String)

fun interface a_2 {
    fun i(value: b)
}
