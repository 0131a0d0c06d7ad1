// R8-merged name of concurrent-futures' CallbackToFutureAdapter.Completer, handed on to it.
package future

typealias Completion = androidx.concurrent.futures.CallbackToFutureAdapter.Completer<Any?>
