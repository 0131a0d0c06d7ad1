// Stand-in: R8's name of Compose runtime's SnapshotStateList, handed on to the real one.
package i1

typealias o<T> = androidx.compose.runtime.snapshots.SnapshotStateList<T>
