// Name of Guava's FutureCallback (CameraX's surface-release callback), handed on to it.
package future

typealias FutureListener = com.google.common.util.concurrent.FutureCallback<Any?>
