/*
 * Composable callback with two cases chosen by constructor: caseId 0 forwards three strings, a
 * long and a modifier to b.e, and caseId 1 forwards a callback, a long, ButtonColors, an
 * Animatable and content to A0_2.h. Both pass the composer from the first argument and the stored
 * flags with bit 0 set through U0.f_2.E.
 */
package conversation.ui;

import R0.A0_2;
import androidx.compose.animation.core.Animatable;
import androidx.compose.material3.ButtonColors;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import fg.A_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ImageDecodeLambda implements Function2 {

    public final int caseId;
    public final Object arg0;
    public final Object arg1;
    public final long arg2;
    public final Object arg3;
    public final Object arg4;
    public final int arg5;

    public ImageDecodeLambda(String str, String str2, long value, Modifier modifier, String str3, int changed) {
        this.caseId = 0;
        this.arg0 = str;
        this.arg1 = str2;
        this.arg2 = value;
        this.arg3 = modifier;
        this.arg4 = str3;
        this.arg5 = changed;
    }

    /**
     * Fills the shared slots in a different order than the string constructor: colors in arg1,
     * content in arg3, shape in arg4; the default branch of invoke reads them back from those same
     * slots, so both must change together.
     */
    public ImageDecodeLambda(Function0 function0, long value, ButtonColors colors, Animatable shape, e1.d_2 content, int changed) {
        this.caseId = 1;
        this.arg0 = function0;
        this.arg2 = value;
        this.arg1 = colors;
        this.arg4 = shape;
        this.arg3 = content;
        this.arg5 = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.caseId) {
            case 0: {
                String str = (String) this.arg0;
                String str2 = (String) this.arg1;
                Modifier modifier = (Modifier) this.arg3;
                String str3 = (String) this.arg4;
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                int changed = U0.f_2.E(this.arg5 | 1);
                com.facebook.imagepipeline.nativecode.b.e(str, str2, this.arg2, modifier, str3, composer, changed);
                break;
            }
            default: {
                Function0 function0 = (Function0) this.arg0;
                ButtonColors colors = (ButtonColors) this.arg1;
                Animatable shape = (Animatable) this.arg4;
                e1.d_2 content = (e1.d_2) this.arg3;
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                int changed = U0.f_2.E(this.arg5 | 1);
                A0_2.h(function0, this.arg2, colors, shape, content, composer, changed);
                break;
            }
        }
        return A_2.a;
    }
}
