// Stand-in: Play services' RemoteCall (not served): runs an API request on a connected client and
// completes its task source.
package remote

interface ClientCall {
    fun accept(snapshotMetaData: Any, lock: Any)
}
