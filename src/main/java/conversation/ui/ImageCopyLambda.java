/*
 * Composable callback whose constructor picks caseId: the String constructor sets 0, and invoke
 * forwards string, value and modifier to b.c; the TextStyle constructor sets 1, and any non-zero
 * caseId forwards value, style and content to S0.e_2.b. Both cases take the composer from the
 * first argument.
 */
package conversation.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

import fg.A_2;

import kotlin.jvm.functions.Function2;

public final class ImageCopyLambda implements Function2 {

    public final int caseId;
    public final long arg0;
    public final Object arg1;
    public final Object arg2;
    public final int arg4;

    public ImageCopyLambda(long value, TextStyle style, e1.d_2 content, int changed) {
        this.caseId = 1;
        this.arg0 = value;
        this.arg1 = style;
        this.arg2 = content;
        this.arg4 = changed;
    }

    public ImageCopyLambda(String str, long value, Modifier modifier, int changed) {
        this.caseId = 0;
        this.arg1 = str;
        this.arg0 = value;
        this.arg2 = modifier;
        this.arg4 = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.caseId) {
            case 0: {
                String str = (String) this.arg1;
                Modifier modifier = (Modifier) this.arg2;
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // Bit 0 is forced on in the stored flags before they go through U0.f_2.E, so 6
                // becomes 7; the default branch does the same.
                int changed = U0.f_2.E(this.arg4 | 1);
                com.facebook.imagepipeline.nativecode.b.c(str, this.arg0, modifier, composer, changed);
                break;
            }
            default: {
                TextStyle style = (TextStyle) this.arg1;
                e1.d_2 content = (e1.d_2) this.arg2;
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                int changed = U0.f_2.E(this.arg4 | 1);
                S0.e_2.b(this.arg0, style, content, composer, changed);
                break;
            }
        }
        return A_2.a;
    }
}
