/*
 * Composable callback with four cases sharing five slots: arg0 holds the image, painter or string,
 * arg1 a long, arg2 a callback, style or text, arg3 the modifier and arg4 flags. Cases 0 and 1 can
 * be chosen only through the general constructor; the Painter constructor sets 2 and the
 * ImageVector constructor sets 3. invoke casts the slots for the selected case and forwards them
 * with the composer to b.a, b.d, P_2.a or P_2.b.
 */
package conversation.ui;

import R0.P_2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.text.TextStyle;

import fg.A_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ImageLoadLambda implements Function2 {

    public final int caseId;
    public final Object arg0;
    public final long arg1;
    public final Object arg2;
    public final Modifier arg3;
    public final int arg4;

    /**
     * Any caseId other than 0, 1 or 2 falls to the default branch, which casts arg0 to ImageVector.
     */
    public ImageLoadLambda(Object arg0, long arg1, Object arg2, Modifier arg3, int changed, int caseId) {
        this.caseId = caseId;
        this.arg0 = arg0;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = changed;
    }

    public ImageLoadLambda(Painter icon, String text, Modifier modifier, long value, int changed) {
        this.caseId = 2;
        this.arg0 = icon;
        this.arg2 = text;
        this.arg3 = modifier;
        this.arg1 = value;
        this.arg4 = changed;
    }

    /**
     * Stores defaults, not changed, in arg4; the default branch passes arg4 as the last argument
     * of P_2.b and builds its flags from a plain 1 instead.
     */
    public ImageLoadLambda(ImageVector image, String text, Modifier modifier, long value, int changed, int defaults) {
        this.caseId = 3;
        this.arg0 = image;
        this.arg2 = text;
        this.arg3 = modifier;
        this.arg1 = value;
        this.arg4 = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.caseId) {
            case 0: {
                // A caseId that does not match the types held in the slots fails here with
                // ClassCastException when invoke runs, not at construction.
                ImageVector image = (ImageVector) this.arg0;
                Function0 block = (Function0) this.arg2;
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // Bit 0 is forced on in the stored flags, so 4 becomes 5; cases 1 and 2 do the
                // same.
                int changed = U0.f_2.E(this.arg4 | 1);
                com.facebook.imagepipeline.nativecode.b.a(image, this.arg1, block, this.arg3, composer, changed);
                break;
            }
            case 1: {
                String str = (String) this.arg0;
                TextStyle style = (TextStyle) this.arg2;
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                int changed = U0.f_2.E(this.arg4 | 1);
                com.facebook.imagepipeline.nativecode.b.d(str, this.arg1, style, this.arg3, composer, changed);
                break;
            }
            case 2: {
                Painter icon = (Painter) this.arg0;
                String text = (String) this.arg2;
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                int changed = U0.f_2.E(this.arg4 | 1);
                P_2.a(icon, text, this.arg3, this.arg1, composer, changed);
                break;
            }
            default: {
                ImageVector image = (ImageVector) this.arg0;
                String text = (String) this.arg2;
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                int changed = U0.f_2.E(1);
                P_2.b(image, text, this.arg3, this.arg1, composer, changed, this.arg4);
                break;
            }
        }
        return A_2.a;
    }
}
