// Stand-in: a scored entry of material3's internals under R8's name (not public API); `a` is its score.
package z0

class e_2(@JvmField val a: Double)
