// R8's name for Play services' TaskCompletionSource (its stand-in app.tasks.TaskSource).
package lb

typealias i_2 = app.tasks.TaskSource
