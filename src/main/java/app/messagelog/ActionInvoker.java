/*
 * Wraps one of four deferred UI actions as a Function0 to be run later: scrolling the message log
 * to an entry, looking up a child view by id, telling view managers that a surface stopped, or
 * removing a surface from a host. invoke switches on kind, casts target to the type that branch
 * needs and passes src to it. Every branch except the view lookup returns A_2.a.
 */
package app.messagelog;

import android.view.View;

import com.facebook.react.uimanager.ViewManager;

import fg.A_2;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

import app.surface.SurfaceConfig;
import app.surface.SurfaceHost;

import zendesk.messaging.android.internal.conversationscreen.messagelog.MessageLogView;

/**
 * Deferred action on {@code target} selected by {@code kind}, using {@code src} as its argument.
 *
 * @see MessageLogView
 */
public final class ActionInvoker implements Function0 {
    public final int kind;
    public final Object target;
    public final int src;

    public ActionInvoker(int src, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.src = src;
    }

    /**
     * Kind is fixed at 3, which reaches the default branch, and config is not stored.
     */
    public ActionInvoker(SurfaceHost host, int src, SurfaceConfig config) {
        this.kind = 3;
        this.target = host;
        this.src = src;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    MessageLogView messageLogView = (MessageLogView) target;
                    int src = this.src;
                    int ignored = MessageLogView.U0;
                    messageLogView.scrollToEntry(src, true);
                    messageLogView.hasSeenLatest = true;
                    return A_2.a;
                }
            case 1:
                // Yields null when no view under target has this id.
                return ((View) target).findViewById(this.src);
            case 2:
                {
                    ArrayList list = (ArrayList) target;
                    int src = this.src;
                    for (ViewManager manager : (ArrayList<ViewManager>) list) {
                        manager.onSurfaceStopped(src);
                    }
                    return A_2.a;
                }
            // Any kind other than 0, 1 or 2 lands here, not just 3.
            default:
                {
                    SurfaceHost host = (SurfaceHost) target;
                    int src = this.src;
                    synchronized (host) {
                        host.surfaces.remove(src);
                    }
                    return A_2.a;
                }
        }
    }
}
