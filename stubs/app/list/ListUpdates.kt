// Stand-ins: RecyclerView's ListUpdateCallback as a range callback, and the holder of the adapter it notifies.
package app.list

import androidx.recyclerview.widget.RecyclerView

interface RangeCallback {
    fun changeRange(start: Int, end: Int)
    fun removeRange(start: Int, end: Int)
    fun moveRange(fromPosition: Int, toPosition: Int)
    fun deleteRange(position: Int, itemCount: Int)
}

class ListUpdateTarget(val adapter: RecyclerView.Adapter<*>)
