// Stand-ins: a Play services request (b: app key, sender id, app id, token, installation id) and its feature
// (h_2.a) under R8 names (not served).
package Ea

data class b(val appKey: String, val senderId: String, val appId: String, val token: String, val installationId: String)

object h_2 {
    @JvmField val a = Fa.d_2("firebase_messaging")
}
