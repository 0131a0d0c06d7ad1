// Stand-ins: a Dagger switching provider of the app's graph under R8's names (d_2 its component); each get gives a
// new binding of the component and the provider's index.
package K

class d_2

class c_2(@JvmField val a: d_2, @JvmField val b: Int) : rf.b<Any?> {
    override fun get(): Any? = listOf(a, b)
}
