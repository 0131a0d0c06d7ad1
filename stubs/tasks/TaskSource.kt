// Name of the Play services task source stand-in (app.tasks.TaskSource).
package tasks

typealias TaskSource = app.tasks.TaskSource
