// R8's names for kotlinx.coroutines' CoroutineStart (A_2) and Job as a cancellable supertype (r0_2); handed on.
package Kg

typealias A_2 = kotlinx.coroutines.CoroutineStart
typealias r0_2 = kotlinx.coroutines.Job
typealias F_2 = kotlinx.coroutines.Deferred<Any?>
