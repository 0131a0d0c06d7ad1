// Stand-in: Material's SideSheetBehavior.StateSettlingTracker (private to Material): the behaviour it settles, the
// state it settles to and whether its task is posted; continueSettling counts the settles it goes on with.
package sheets

class SettleTracker(@JvmField val behavior: Any, @JvmField var targetState: Int) {
    @JvmField var isContinuing = true
    var settles = 0

    fun continueSettling(state: Int) {
        targetState = state
        settles++
    }
}
