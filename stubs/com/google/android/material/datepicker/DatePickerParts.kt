// Stand-ins: R8's names for Material's date picker internals that MessageLogScrollListener kind 1 reads (private in
// Material): the calendar j_2 (its snap helper D1, month list w1, current month s1, month label B1, e0/d0 updates)
// and its months' adapter s_2 (g: the month at a position, whose c() is its label). Plain holders.
package com.google.android.material.datepicker

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

open class j_2(@JvmField val w1: RecyclerView, @JvmField val B1: TextView) {
    @JvmField var D1: O4.I_2? = null
    @JvmField var s1: s_2.Month? = null

    open fun e0(position: Int) = Unit
    open fun d0() = Unit
}

class s_2(private val months: List<String>) {
    class Month(private val label: String) {
        fun c() = label
    }

    fun g(position: Int) = Month(months[position])
}
