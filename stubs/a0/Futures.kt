// R8's name for Guava's FutureCallback, handed on to it, and a stand-in for CameraX's ListFuture (CameraX is not
// served): the completer its resolver was given (w0).
package a0

typealias c_2<T> = com.google.common.util.concurrent.FutureCallback<T>

class j_2<T> {
    @JvmField var w0: androidx.concurrent.futures.CallbackToFutureAdapter.Completer<T>? = null
}
