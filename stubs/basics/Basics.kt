// Stand-in: R8's names for Kotlin's Pair and Unit, handed on to the stdlib.
package basics

typealias ModuleEntry<A, B> = Pair<A, B>

object UnitValue {
    @JvmField
    val INSTANCE: Unit = Unit
}
