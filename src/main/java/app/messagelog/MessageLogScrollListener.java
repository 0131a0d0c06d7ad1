/*
 * Acts as a RecyclerView scroll listener in one of two modes fixed by the constructor, with
 * messageLogView and scrollState holding different types in each. For the message log, a keeps the
 * current scroll state in an AtomicInteger. While that state is not idle, b accumulates dy, calls
 * onLoadMore, hides the new-messages indicator and may dismiss the see-latest banner. For the date
 * picker, a and b take a position from calendar.w1 and use it to update s1, B1's text and e0.
 */
package app.messagelog;

import O4.I_2;
import O4.Y_2;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.j_2;
import com.google.android.material.datepicker.s_2;

import java.util.concurrent.atomic.AtomicInteger;

import zendesk.messaging.android.internal.conversationscreen.messagelog.MessageLogView;
import zendesk.messaging.android.internal.conversationscreen.ButtonBannerView;

/**
 * Scroll listener for the message log (kind 0) and for the date picker (kind 1).
 *
 * @see MessageLogView
 */
public final class MessageLogScrollListener extends Y_2 {
    public final int kind;
    public final Object messageLogView;
    public final Object scrollState;

    /**
     * Date picker mode: messageLogView holds the j_2 and scrollState holds the s_2.
     */
    public MessageLogScrollListener(j_2 calendar, s_2 adapter) {
        super();
        this.kind = 1;
        this.messageLogView = calendar;
        this.scrollState = adapter;
    }

    public MessageLogScrollListener(MessageLogView view) {
        super();
        this.kind = 0;
        this.messageLogView = view;
        this.scrollState = new AtomicInteger(0);
    }

    @Override
    public final void a(RecyclerView recyclerView, int newState) {
        switch (kind) {
            case 0:
                {
                    // Tracks the scroll state: idle (0), dragging (1), settling (2).
                    AtomicInteger state = (AtomicInteger) scrollState;
                    // From idle, any new state is taken as is, even an unexpected value.
                    state.compareAndSet(0, newState);
                    // The remaining steps accept only dragging to settling and dragging or
                    // settling to idle. For example, with state 2 and newState 1 both sets fail
                    // and the state stays 2.
                    if (newState != 0) {
                        if (newState != 1) {
                            if (newState == 2) {
                                state.compareAndSet(1, newState);
                            }
                        } else {
                            state.compareAndSet(0, newState);
                        }
                    } else if (!state.compareAndSet(2, newState)) {
                        state.compareAndSet(1, newState);
                    }
                    return;
                }
            default:
                {
                    s_2 adapter = (s_2) scrollState;
                    j_2 calendar = (j_2) messageLogView;
                    if (newState == 0) {
                        I_2 snapHelper = calendar.D1;
                        if (snapHelper != null) {
                            View snapView = snapHelper.d((LinearLayoutManager) calendar.w1.getLayoutManager());
                            if (snapView != null) {
                                RecyclerView.ViewHolder holder = calendar.w1.findContainingViewHolder(snapView);
                                RecyclerView owner;
                                int position;
                                // The position is -1 when no holder is found or when it has no
                                // RecyclerView. In that case the selection, label and e0 are left as
                                // they were.
                                if (holder != null && (owner = (RecyclerView) holder.itemView.getParent()) != null) {
                                    // getChildAdapterPosition can itself return -1,
                                    // RecyclerView.NO_POSITION, which also skips the update below.
                                    position = owner.getChildAdapterPosition(holder.itemView);
                                } else {
                                    position = -1;
                                }
                                if (position != -1) {
                                    calendar.s1 = adapter.g(position);
                                    calendar.B1.setText(adapter.g(position).c());
                                    calendar.e0(position);
                                }
                            }
                            // d0 runs whenever snapHelper exists and the state turns idle, even
                            // when no snap view or position was found.
                            calendar.d0();
                        }
                    }
                    return;
                }
        }
    }

    @Override
    public final void b(RecyclerView recyclerView, int dx, int dy) {
        switch (kind) {
            case 0:
                {
                    MessageLogView logView = (MessageLogView) messageLogView;
                    ButtonBannerView banner = logView.seeLatestBanner;
                    LinearLayoutManager manager = logView.linearLayoutManager;
                    // Scroll callbacks that arrive while the tracked state is idle change nothing.
                    if (((AtomicInteger) scrollState).get() != 0) {
                        logView.scrolledDistance.getAndAdd(dy);
                        // Passes true only when adapter position 0 is fully visible; -1, meaning
                        // no item is fully visible, gives false.
                        logView.rendering.onLoadMore.invoke(manager.findFirstCompletelyVisibleItemPosition() == 0);
                        MessageLogView.hideNewMessagesIndicator(logView);
                        // The banner is dismissed only when the first new entry is the first
                        // visible item and the banner is VISIBLE (0).
                        if (logView.firstNewEntryPosition.get() == manager.findFirstVisibleItemPosition() && banner.getVisibility() == 0) {
                            banner.render(new MessageLogViewAction(logView, 4));
                            logView.hasSeenLatest = true;
                        }
                    }
                    return;
                }
            default:
                {
                    s_2 adapter = (s_2) scrollState;
                    j_2 calendar = (j_2) messageLogView;
                    int position;
                    // A dx of 0 takes the last visible position, the same as scrolling right.
                    if (dx < 0) {
                        position = ((LinearLayoutManager) calendar.w1.getLayoutManager()).findFirstVisibleItemPosition();
                    } else {
                        position = ((LinearLayoutManager) calendar.w1.getLayoutManager()).findLastVisibleItemPosition();
                    }
                    // With a snap helper, s1 is set only by the idle handling in a, so here only
                    // B1's text and e0 follow the scroll. Without one, s1 tracks every scroll.
                    if (calendar.D1 == null) {
                        calendar.s1 = adapter.g(position);
                    }
                    calendar.B1.setText(adapter.g(position).c());
                    calendar.e0(position);
                    return;
                }
        }
    }
}
