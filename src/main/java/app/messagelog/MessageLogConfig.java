/*
 * Snapshots the callbacks and state a message log works with: paging, retry, taps and long taps on
 * items, attachments and links, refresh, close, selection, scroll and visibility. It also holds a
 * LinkOpener, a WebViewOpener and the MessageLogState. Only references are stored, so the lambdas
 * and the state object are shared with the binder rather than copied.
 */
package app.messagelog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.source.LinkOpener;
import app.source.WebViewOpener;

import binder.ConversationBinder;

/**
 * Immutable configuration for the message log, copied from a {@code ConversationBinder}.
 *
 * @see ConversationBinder
 * @see MessageLogState
 */
public final class MessageLogConfig {
    /**
     * Function1 values take one argument and Function2 values take two. Because these are raw
     * types, argument and result types go unchecked at compile time.
     */
    public final Function1 onLoadMore;
    public final Function1 onRetry;
    public final LinkOpener dateSource;
    public final WebViewOpener viewSource;
    public final Function1 onItemTap;
    public final Function2 onItemLongTap;
    public final Function1 onAttachmentTap;
    public final Function2 onAttachmentLongTap;
    public final Function1 onLinkTap;
    public final Function0 onRefresh;
    public final Function0 onClose;
    public final Function2 onSelection;
    public final Function1 onScroll;
    public final Function1 onVisibilityChange;
    public final MessageLogState messageLogState;

    /** @implNote
     * Copies all fields directly from the given {@code ConversationBinder}.
     */
    public MessageLogConfig(final ConversationBinder binder) {
        // Each cast fails with ClassCastException if the binder field holds another type, while a
        // null field passes through as null.
        this.onLoadMore = (Function1) binder.onLoadMore;
        this.onRetry = (Function1) binder.onRetry;
        this.dateSource = (LinkOpener) binder.dateSource;
        this.viewSource = (WebViewOpener) binder.viewSource;

        this.onItemTap = (Function1) binder.onItemTap;
        this.onItemLongTap = (Function2) binder.onItemLongTap;
        this.onAttachmentTap = (Function1) binder.onAttachmentTap;
        this.onAttachmentLongTap = (Function2) binder.onAttachmentLongTap;
        this.onLinkTap = (Function1) binder.onLinkTap;
        this.onRefresh = (Function0) binder.onRefresh;
        this.onClose = (Function0) binder.onClose;
        this.onSelection = (Function2) binder.onSelection;
        this.onScroll = (Function1) binder.onScroll;
        this.onVisibilityChange = (Function1) binder.onVisibilityChange;
        this.messageLogState = (MessageLogState) binder.messageLogState;
    }
}
