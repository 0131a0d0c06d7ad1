// Stand-ins: Firebase's ComponentContainer (r_2; `a` gets an instance of a class), ComponentFactory (d_2; `e`
// creates) and Component (b; its factory f) under R8 names (Firebase is not served).
package jc

fun interface d_2 {
    fun e(container: r_2): Any?
}

class r_2(private val instances: Map<Class<*>, Any>) {
    fun a(type: Class<*>): Any? = instances[type]
}

class b(@JvmField val f: d_2)
