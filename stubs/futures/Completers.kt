// The app's names for androidx.concurrent's CallbackToFutureAdapter Completer and Resolver; handed on to them.
package futures

import androidx.concurrent.futures.CallbackToFutureAdapter

typealias Completer = CallbackToFutureAdapter.Completer<Any?>
typealias CompleterResolver = CallbackToFutureAdapter.Resolver<Any?>
typealias ResultCompleter = CallbackToFutureAdapter.Completer<Any?>
