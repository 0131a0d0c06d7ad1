/*
 * Builds a MaterialToolbar with zero elevation, stores it in a final field and adds it as a child.
 * getToolbar returns that instance, and a separate title view can be stored and read through the
 * paired accessors.
 */
package screen.header;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.appbar.MaterialToolbar;

public final class StackHeaderView extends BaseHeaderView {

    public final MaterialToolbar toolbar;
    public AppCompatTextView managedTitleView;

    public StackHeaderView(Context context) {
        super(context);
        var toolbar = new MaterialToolbar(context, null);
        toolbar.setElevation(0);
        toolbar.setLayoutParams(new ob.d_2(-2));
        this.toolbar = toolbar;

        // The field is assigned before this call, so the view that getToolbar returns and adds is
        // the toolbar built above.
        addView(getToolbar());
    }

    @Override
    public MaterialToolbar getToolbar() {
        return toolbar;
    }

    public final AppCompatTextView getManagedTitleView$react_native_screens_release() {
        return managedTitleView;
    }

    public final void setManagedTitleView$react_native_screens_release(AppCompatTextView view) {
        this.managedTitleView = view;
    }
}
