// Stand-in: Firebase Messaging's merged success continuation under its R8 name (not served): kind 3 gives the token
// on once the call succeeded.
package Fc

class v_2(private val token: String, private val kind: Int) : lb.g_2 {
    override fun a(result: Any?) = lb.n_2(token, null)
}
