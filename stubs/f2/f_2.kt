// Stand-in: R8's name for a Compose unit value class, built from its packed value.
package f2

class f_2(@JvmField val a: Int)
