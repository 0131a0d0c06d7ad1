// Stand-in: an unknown library's host state that a blocking task settles (not served).
package hosting

class HostState {
    var settled = false

    suspend fun settle() {
        settled = true
    }
}
