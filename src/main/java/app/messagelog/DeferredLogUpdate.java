/*
 * Runs a delayed refresh of the message log's indicators. For kinds other than 1 it hides the
 * new-messages indicator and recomputes it from the current message list; for kind 1 it recomputes
 * the see-latest banner instead. Exceptions from the recompute step are logged at debug level
 * under the MessageLogView tag and are not rethrown.
 */
package app.messagelog;

import android.util.Log;

import zendesk.messaging.android.internal.conversationscreen.messagelog.MessageLogView;

/**
 * Deferred update of the new-message view (kinds 0 and 2) or the see-latest view (kind 1).
 *
 * @see MessageLogView
 */
public final class DeferredLogUpdate implements Runnable {
    public final int kind;
    public final MessageLogView messageLogView;

    public DeferredLogUpdate(MessageLogView view, int kind) {
        this.kind = kind;
        this.messageLogView = view;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                {
                    MessageLogView messageLogView = this.messageLogView;
                    // Hiding sits outside the try, so only the update call's exceptions are
                    // caught.
                    MessageLogView.hideNewMessagesIndicator(messageLogView);
                    try {
                        // The message list is read when run executes, not when the runnable was
                        // built.
                        MessageLogView.updateNewMessagesIndicator(messageLogView, messageLogView.rendering.messageLogState.messages);
                    } catch (Exception e) {
                        // If the exception has no cause, the logged text ends in "null".
                        String msg = "NewMessageView error: " + e.getCause();
                        Log.d("MessageLogView", msg);
                    }
                    return;
                }
            case 1:
                try {
                    MessageLogView messageLogView = this.messageLogView;
                    MessageLogView.updateSeeLatestBanner(messageLogView, messageLogView.rendering.messageLogState.messages);
                } catch (Exception e) {
                    String msg = "SeeLatestView error: " + e.getCause();
                    Log.d("MessageLogView", msg);
                }
                return;
            // Kind 2, and any kind other than 0 and 1, runs the same steps as kind 0.
            default:
                {
                    MessageLogView messageLogView = this.messageLogView;
                    MessageLogView.hideNewMessagesIndicator(messageLogView);
                    try {
                        MessageLogView.updateNewMessagesIndicator(messageLogView, messageLogView.rendering.messageLogState.messages);
                    } catch (Exception e) {
                        String msg = "NewMessageView error: " + e.getCause();
                        Log.d("MessageLogView", msg);
                    }
                    return;
                }
        }
    }
}
