// Stand-in: the cells' names for RecyclerView's ViewHolder, ItemDecoration and State, handed on to them.
package recycler

typealias BaseViewHolder = androidx.recyclerview.widget.RecyclerView.ViewHolder
typealias ItemDecorator = androidx.recyclerview.widget.RecyclerView.ItemDecoration
typealias LayoutState = androidx.recyclerview.widget.RecyclerView.State
