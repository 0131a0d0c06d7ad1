// Stand-ins: FirebaseApp (g_2; `a` checks it is not deleted, c its options) and FirebaseOptions (i_2; a the
// application id, b the sender id) under R8 names (Firebase is not served).
package cc

class i_2(@JvmField val a: String, @JvmField val b: String)

class g_2(@JvmField val c: i_2) {
    fun a() = Unit
}
