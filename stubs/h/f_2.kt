// Stand-in: a launch request under its R8 name: the input for the fallback (a) and the registry's key (b).
package h

class f_2(@JvmField val a: Any?, @JvmField val b: Any?)
