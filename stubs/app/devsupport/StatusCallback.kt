// Stand-in: React Native's PackagerStatusCallback (not served).
package app.devsupport

fun interface StatusCallback {
    fun onResult(running: Boolean)
}
