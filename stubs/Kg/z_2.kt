// Stand-in: R8's name for kotlinx.coroutines.CoroutineScope, handed on to the real one.
package Kg

typealias z_2 = kotlinx.coroutines.CoroutineScope
