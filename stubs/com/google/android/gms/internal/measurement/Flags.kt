// Stand-in: Firebase measurement's flag internals (not served here): every flag gives its default.
package com.google.android.gms.internal.measurement

/** A flag with its default [value]. */
class Flag(private val value: Any) {
    fun get(): Any = value
}

/** Makes flags of a default value. */
class FlagFactory {
    fun b(kind: Int, name: String, default: Boolean) = Flag(default)
    fun f(default: Long, name: String, kind: Int) = Flag(default)
}

/** A phenotype supplier holding [x]. */
class Box<T>(val x: T) {
    fun get(): T = x
}

class M1
class n1_2

object L1_2 { val y = Box(Box(M1())) }
object N1_2 { val a = Flag(true) }
object S1_2 { val y = Box(Unit) }
object U1_2 { val a = FlagFactory() }
object m1_2 { val y = Box(Box(n1_2())) }
object p1_2 { val a = Flag(true) }
object g1_2 { val y = Box(Unit) }
object i1_2 { val a = FlagFactory() }
object V1_2 { val y = Box(Unit) }
object X1_2 { val a = FlagFactory() }
