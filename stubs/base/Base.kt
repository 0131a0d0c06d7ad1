// R8's names for Kotlin's Pair (of any values) and Unit, handed on to the stdlib (as basics' are).
package base

typealias ModuleEntry = Pair<Any?, Any?>
typealias EmptyValue = basics.UnitValue

typealias UnitValue = basics.UnitValue
