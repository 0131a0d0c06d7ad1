// Coil's ViewTarget (served) under the name MultiSuspendLambda#23 gives it.
package target

typealias ViewTarget = coil.target.ViewTarget<*>
