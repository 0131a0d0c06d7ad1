/*
 * Swaps the configuration callback on an h_2 host. The old callback's observer is detached first,
 * then the new callback and id are stored. After that, either the host's observer is attached and
 * B runs, or, when the callback is null, D, C and requestLayout run.
 */
package screen.header;

import l8.m_2;

public final class ConfigBinder {

    public final h_2 host;

    public ConfigBinder(h_2 screen) {
        this.host = screen;
    }

    public final void attachConfig(Qe.f_2 callback, Qe.g_2 id) {
        h_2 screen = this.host;
        Qe.f_2 previous = screen.T0;
        // Detaching first means a replaced callback no longer holds the host's observer.
        if (previous != null) {
            ((Qe.b) previous).setConfigurationObserver(null);
        }

        screen.T0 = callback;
        screen.U0 = id;
        if (callback != null) {
            m_2 observer = screen.V0;
            ((Qe.b) callback).setConfigurationObserver(observer);
            screen.B(callback);
        } else {
            screen.D();
            screen.C();
            screen.requestLayout();
        }
    }
}
