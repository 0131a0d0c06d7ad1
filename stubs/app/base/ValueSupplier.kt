// Guava's Supplier (Media3/Guava are served): the name SessionConfig gives it, handed on.
package app.base

typealias ValueSupplier = com.google.common.base.Supplier<*>
