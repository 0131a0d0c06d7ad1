// Stand-in: a Compose runtime internal under R8's name (not public API), the composer type requireComposer checks for.
package X0

open class b
