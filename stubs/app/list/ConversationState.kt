// Stand-in: a message row's name for RecyclerView's ViewHolder, handed on to it.
package app.list

typealias ConversationState = androidx.recyclerview.widget.RecyclerView.ViewHolder
