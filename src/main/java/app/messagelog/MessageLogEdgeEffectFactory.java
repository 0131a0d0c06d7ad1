/*
 * Builds a fresh EdgeEffect in the list's context on each call to a and colors it from the message
 * log's current theme.
 */
package app.messagelog;

import O4.Q_2;

import android.widget.EdgeEffect;

import androidx.recyclerview.widget.RecyclerView;

import zendesk.messaging.android.internal.conversationscreen.messagelog.MessageLogView;

/**
 * Creates edge effects tinted with the message log's theme color.
 *
 * @see RecyclerView
 * @see MessageLogView
 */
public final class MessageLogEdgeEffectFactory extends Q_2 {
    public final MessageLogView messageLogView;

    public MessageLogEdgeEffectFactory(MessageLogView messageLogView) {
        this.messageLogView = messageLogView;
    }

    @Override
    public final EdgeEffect a(RecyclerView view) {
        EdgeEffect edgeEffect = new EdgeEffect(view.getContext());
        // The color is read on each call, so effects built after a theme change get the new color
        // while earlier ones keep theirs.
        edgeEffect.setColor(messageLogView.rendering.messageLogState.theme.edgeEffectColor);
        return edgeEffect;
    }
}
