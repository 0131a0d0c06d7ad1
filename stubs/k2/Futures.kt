// R8's names for concurrent-futures' CallbackToFutureAdapter Completer and Resolver, handed on to them.
package k2

typealias i_2<T> = androidx.concurrent.futures.CallbackToFutureAdapter.Completer<T>
typealias j_2<T> = androidx.concurrent.futures.CallbackToFutureAdapter.Resolver<T>
