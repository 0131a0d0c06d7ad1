package app.chat.adapter

import androidx.collection.SparseArrayCompat
import androidx.recyclerview.widget.RecyclerView
import app.chat.log.MessageLogEntry
import app.chat.ui.ConversationItemDelegate

/** The message list's row kinds by view type; a row is bound by the delegate of its holder's view type. */
class AdapterDelegatesManager {
    var delegates = SparseArrayCompat<ConversationItemDelegate>()

    fun onBindViewHolder(items: List<MessageLogEntry>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>?) {
        delegates.get(holder.itemViewType)?.onBindViewHolder(items, position, holder, payloads)
    }
}
