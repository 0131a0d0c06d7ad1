// The app's names for kotlinx coroutines' Deferred and CompletableDeferred; handed on to them.
package tasks

typealias TaskHandle = kotlinx.coroutines.Deferred<Any?>
typealias ResultState = kotlinx.coroutines.Deferred<Any?>
typealias TaskResult = kotlinx.coroutines.CompletableDeferred<Any?>
typealias CompletableTask = kotlinx.coroutines.CompletableDeferred<Any?>
