/*
 * Composable callback that forwards its five stored values, in constructor order, plus the
 * composer to y_2.b. invoke builds its flags from the constant 1 through U0.f_2.E rather than from
 * a stored value, and only checks that the second argument is a non-null Integer.
 */
package conversation.ui;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.facebook.react.uimanager.y_2;

import fg.A_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class UiManagerLambda implements Function2 {

    public final long arg0;
    public final Function0 arg1;
    public final Modifier arg2;
    public final PaddingValues arg3;
    public final String arg4;

    public UiManagerLambda(long value, Function0 navigateToMessaging, Modifier modifier, PaddingValues state, String label, int changed) {
        this.arg0 = value;
        this.arg1 = navigateToMessaging;
        this.arg2 = modifier;
        this.arg3 = state;
        this.arg4 = label;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        int changed = U0.f_2.E(1);
        y_2.b(this.arg0, this.arg1, this.arg2, this.arg3, this.arg4, composer, changed);
        return A_2.a;
    }
}
