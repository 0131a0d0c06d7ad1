package zendesk.messaging.android.internal.conversationslistscreen.list

import android.content.Context
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** The conversations list screen's list view. */
class ConversationsListView(context: Context) : FrameLayout(context) {
    val list = RecyclerView(context).apply { id = 2131362574; layoutManager = LinearLayoutManager(context) }.also { addView(it) }

    companion object {
        /** R8's static that callers read only to load the class. */
        @JvmField val z0 = 0

        /** Posted after the list was updated: back to the first conversation. */
        @JvmStatic
        fun b(view: ConversationsListView) = view.list.scrollToPosition(0)
    }
}
