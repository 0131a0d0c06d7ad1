// Stand-in: the carousel's name for a Coil image load in flight (Disposable), handed on to it.
package request

typealias LoadRequest = coil.request.Disposable
