/*
 * Composable content function that, unless the composer can skip, calls A0_2.f with onLoad both as
 * its first argument and inside the modifier built from element, and with content that draws
 * onError, token and onClick through ImageRenderLambda case 0.
 */
package conversation.ui;

import B0.s_2;

import R0.A0_2;

import androidx.compose.runtime.Composer;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.ui.graphics.vector.ImageVector;

import fg.A_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContentLambda implements Function2 {

    public final Function0 onLoad;
    public final MutableInteractionSource element;
    public final ImageVector onError;
    public final String token;
    public final long onClick;

    public ContentLambda(Function0 function0, MutableInteractionSource element, ImageVector image, String str, long value) {
        this.onLoad = function0;
        this.element = element;
        this.onError = image;
        this.token = str;
        this.onClick = value;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        Composer composerImpl;
        // Skipped only when the low two flag bits equal 2 and composerImpl.getSkipping() returns true.
        if ((((Number) obj2).intValue() & 3) == 2 && (composerImpl = composer).getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            Function0 function0 = this.onLoad;
            // ImageRenderLambda's three-argument image constructor selects its case 0, which
            // passes onError as the image, token as the text and onClick as the long value to
            // P_2.b.
            A0_2.f(function0, s_2.i(k1.i_2.a, this.element, null, false, null, function0, 28), false, null, null, e1.i_2.d(729709209, new ImageRenderLambda(this.onError, this.token, this.onClick), composer), composer, 1572864, 60);
        }
        return A_2.a;
    }
}
