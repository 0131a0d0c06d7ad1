// Stand-in: R8's name for kotlin.coroutines.Continuation, handed on to the real one.
package jg

typealias c_2 = kotlin.coroutines.Continuation<*>
