/*
 * Sets up the base app bar for a stack header. The constructor gives it full-width, content-height
 * layout params that carry a StackHeaderAppBarLayoutBehavior, turns on lift-on-scroll, and makes
 * it fit system windows. Subclasses supply the toolbar.
 */
package screen.header;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.material.appbar.MaterialToolbar;
import com.swmansion.rnscreens.gamma.stack.header.StackHeaderAppBarLayoutBehavior;

public abstract class BaseHeaderView extends ob.f_2 {

    public static final int DEFAULT_FLAG = 0;

    public BaseHeaderView(Context context) {
        super(context);

        // Attach the custom app bar behavior through the layout params.
        s2.e_2 layoutParams = new s2.e_2(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setBehavior(new StackHeaderAppBarLayoutBehavior());

        setLayoutParams(layoutParams);
        setLiftOnScroll(true);
        setFitsSystemWindows(true);
    }

    /**
     * StackHeaderView assigns its toolbar field before calling this, so the value it returns is
     * already set when it is added as a child.
     */
    public abstract MaterialToolbar getToolbar();
}
