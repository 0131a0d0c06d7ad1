// Stand-in: an activity-result launcher holder under its R8 name (not served here): its registry (a, preferred)
// or its fallback launcher (b).
package i

fun interface Launcher {
    fun b(input: Any?)
}

class b(@JvmField val a: Any?, @JvmField val b: Launcher?)
