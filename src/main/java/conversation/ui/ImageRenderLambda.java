/*
 * Composable content with two cases chosen by constructor. Case 0, from the image constructor,
 * draws arg0 as an ImageVector with arg2 as its text and the long arg1 through P_2.b. Any other
 * caseId, set by the padding constructor, renders content built from Qk.b with the padding and the
 * Function3 callback through S0.e_2.b in the theme's labelLarge style. Both branches skip to the
 * group end when the composer allows it.
 */
package conversation.ui;

import androidx.compose.foundation.layout.PaddingValues;

import androidx.compose.material3.MaterialTheme;
import R0.P_2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.vector.ImageVector;
import kotlin.jvm.functions.Function3;

import androidx.compose.ui.text.TextStyle;

import fg.A_2;

import kotlin.jvm.functions.Function2;

public final class ImageRenderLambda implements Function2 {

    public final int caseId;
    public final long arg1;
    /**
     * Holds the ImageVector in case 0 and the PaddingValues otherwise, just as arg2 holds the url
     * string or the Function3 callback.
     */
    public final Object arg0;
    public final Object arg2;

    public ImageRenderLambda(long value, PaddingValues state, Function3 callback) {
        this.caseId = 1;
        this.arg1 = value;
        this.arg0 = state;
        this.arg2 = callback;
    }

    public ImageRenderLambda(ImageVector image, String url, long value) {
        this.caseId = 0;
        this.arg0 = image;
        this.arg2 = url;
        this.arg1 = value;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.caseId) {
            case 0: {
                Composer composer = (Composer) obj;
                Composer composerImpl;
                // Rendering is skipped only when the low two flag bits equal 2 and
                // composerImpl.getSkipping() returns true. For example, flag 6 has low bits 2.
                if ((((Number) obj2).intValue() & 3) == 2 && (composerImpl = composer).getSkipping()) {
                    composerImpl.skipToGroupEnd();
                } else {
                    // Passes 0 for both trailing int arguments of P_2.b, whatever bits arrived in
                    // obj2.
                    P_2.b((ImageVector) this.arg0, (String) this.arg2, nk.e_2.e(), this.arg1, composer, 0, 0);
                }
                return A_2.a;
            }
            default: {
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                // shouldExecute is false only when the low two bits equal 2. Bit 0 goes to
                // shouldExecute separately.
                boolean shouldExecute = (intValue & 3) != 2;
                int changedBit = intValue & 1;
                Composer composerImpl = composer;
                // shouldExecute receives both values and returns whether to run the body; false
                // leads to skipToGroupEnd.
                if (composerImpl.shouldExecute(shouldExecute, changedBit)) {
                    // The style is the theme's labelLarge at this point.
                    TextStyle style = MaterialTheme.INSTANCE.getTypography(composerImpl, MaterialTheme.$stable).getLabelLarge();
                    e1.d_2 content = e1.i_2.d(417635459, new Qk.b(1, (PaddingValues) this.arg0, (Function3) this.arg2), composer);
                    // 384 is passed as a fixed changed value, whatever bits arrived in obj2.
                    S0.e_2.b(this.arg1, style, content, composer, 384);
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return A_2.a;
            }
        }
    }
}
