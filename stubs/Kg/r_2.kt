// Stand-in: R8's name for kotlinx.coroutines.CompletableDeferred, handed on to the real one.
package Kg

typealias r_2 = kotlinx.coroutines.CompletableDeferred<Any?>
