// R8's name for RecyclerView's DiffUtil.ItemCallback, with its two checks under their short names.
package O4

import androidx.recyclerview.widget.DiffUtil

abstract class b<T : Any> : DiffUtil.ItemCallback<T>() {
    /** Whether the two items show the same content. */
    abstract fun a(oldItem: T, newItem: T): Boolean

    /** Whether the two items are the same entry. */
    abstract fun b(oldItem: T, newItem: T): Boolean

    override fun areContentsTheSame(oldItem: T, newItem: T) = a(oldItem, newItem)

    override fun areItemsTheSame(oldItem: T, newItem: T) = b(oldItem, newItem)
}
