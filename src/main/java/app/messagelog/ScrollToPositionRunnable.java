package app.messagelog;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import zendesk.messaging.android.internal.conversationscreen.messagelog.MessageLogView;

/**
 * Scrolls the message log so that the item at {@code position} ends at the bottom of the view.
 *
 * @see MessageLogView
 */
public final class ScrollToPositionRunnable
implements Runnable {
    // Both variants scroll the same way.
    public final int variant;
    public final MessageLogView view;
    public final int position;

    public ScrollToPositionRunnable(final MessageLogView view, final int position, final int variant) {
        // The variant is stored, but run() never reads it.
        this.variant = variant;
        this.view = view;
        this.position = position;
    }

    @Override
    public final void run() {
        LinearLayoutManager layoutManager = view.linearLayoutManager;
        View itemView = layoutManager.findViewByPosition(position);
        // If no view comes back for the position, the runnable does nothing and there is no
        // fallback scroll.
        if (itemView != null) {
            // A 1000 px tall log and a 200 px item give an offset of 800, so the item's bottom
            // meets the log's bottom.
            int offset = view.getMeasuredHeight() - itemView.getMeasuredHeight();
            view.linearLayoutManager.scrollToPositionWithOffset(position, offset);
        }
    }
}
