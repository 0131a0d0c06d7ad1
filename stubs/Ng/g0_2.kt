// R8's name for kotlinx-coroutines' MutableStateFlow, handed on to it.
package Ng

typealias g0_2<T> = kotlinx.coroutines.flow.MutableStateFlow<T>
