/*
 * Holds a button and a drawable so that setting the drawable as the button's icon can be deferred
 * and passed to anything that executes a Runnable.
 */
package app.button;

import android.graphics.drawable.Drawable;

import com.google.android.material.button.MaterialButton;

public final class IconApplier implements Runnable {

    public final MaterialButton button;
    public final Drawable icon;
    public final int iconMode;

    public IconApplier(MaterialButton button, Drawable icon, int iconMode) {
        this.iconMode = iconMode;
        this.button = button;
        this.icon = icon;
    }

    /**
     * Android view changes belong on the thread that owns the view, so run this there.
     */
    @Override
    public final void run() {
        switch (iconMode) {
            case 0:
                this.button.setIcon(this.icon);
                break;
            default:
                this.button.setIcon(this.icon);
        }

    }
}
