// A name of kotlinx.coroutines' CompletableDeferred, handed on to it.
package app.async

import kotlinx.coroutines.CompletableDeferred

typealias CompletionSignal = CompletableDeferred<Unit>
