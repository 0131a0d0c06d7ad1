// R8-merged name of Kotlin's Lazy, handed on to it.
package deferred

typealias LazyRef<T> = Lazy<T>
