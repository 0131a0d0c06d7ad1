// Stand-in: a listener map of a library not served here, under its R8 name.
package si

class c_2(@JvmField val c: Map<Any?, Any?>, @JvmField val b: () -> Number)
