/*
 * Waits for the next layout pass of the view it is attached to, then posts a DeferredLogUpdate of
 * the same kind on the message log's recyclerView. Each branch reads the message log state at
 * layout time, so nothing is posted for an empty list. Kind 1 also requires showSeeLatest.
 */
package app.messagelog;

import android.view.View;

import zendesk.messaging.android.internal.conversationscreen.messagelog.MessageLogView;

/**
 * Removes itself after the first layout and, when there are messages, schedules the
 * matching {@link DeferredLogUpdate} 1.5 seconds later.
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final MessageLogView view;

    public LayoutChangeListener(MessageLogView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onLayoutChange(View view, int l, int t, int r, int b, int oldL, int oldT, int oldR, int oldB) {
        switch (kind) {
            case 0:
                {
                    // Here view is the parameter, the view that reported the layout, not the
                    // field. Removing first means this listener does not fire again from that
                    // view, even when nothing gets posted.
                    view.removeOnLayoutChangeListener(this);
                    MessageLogView messageLogView = this.view;
                    if (!messageLogView.rendering.messageLogState.messages.isEmpty()) {
                        // The 1500 ms delay is posted through recyclerView. Kinds 0 and 2 post
                        // DeferredLogUpdate kinds whose branches run the same code.
                        messageLogView.recyclerView.postDelayed(new DeferredLogUpdate(messageLogView, 0), 1500L);
                    }
                    return;
                }
            case 1:
                {
                    view.removeOnLayoutChangeListener(this);
                    MessageLogView messageLogView = this.view;
                    MessageLogState state = messageLogView.rendering.messageLogState;
                    // With showSeeLatest false nothing is posted, however many messages there are.
                    if (state.showSeeLatest && !state.messages.isEmpty()) {
                        messageLogView.recyclerView.postDelayed(new DeferredLogUpdate(messageLogView, 1), 1500L);
                    }
                    return;
                }
            default:
                {
                    // Any kind other than 0 or 1 takes this branch.
                    view.removeOnLayoutChangeListener(this);
                    MessageLogView messageLogView = this.view;
                    if (!messageLogView.rendering.messageLogState.messages.isEmpty()) {
                        messageLogView.recyclerView.postDelayed(new DeferredLogUpdate(messageLogView, 2), 1500L);
                    }
                    return;
                }
        }
    }
}
