// R8's name for Play services' RemoteCall, handed on to its stand-in (app.tasks.RemoteInvoker).
@file:Suppress("UNUSED_TYPEALIAS_PARAMETER")

package Ha

typealias h_2<A, B> = app.tasks.RemoteInvoker
