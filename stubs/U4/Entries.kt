// Stand-ins: two timed records of an unknown library under R8's names; `a` is the time.
package U4

class f_2(@JvmField val a: Long)

class h_2(@JvmField val a: Long)
