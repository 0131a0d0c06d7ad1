package conversation.ui;

import G0.Y_2;

import R0.C1_2;
import R0.D1_2;
import R0.P_2;

import U0.G_2;

import U1.O_2;

import fg.A_2;

import kotlin.jvm.functions.Function2;

public final class ImageRenderLambda implements Function2 {

    public final int caseId;
    public final long arg1;
    public final Object arg0;
    public final Object arg2;

    public ImageRenderLambda(long value, Y_2 state, ug.c_2 callback) {
        this.caseId = 1;
        this.arg1 = value;
        this.arg0 = state;
        this.arg2 = callback;
    }

    /**
     * caseId 0 keeps the url in arg2. caseId 1 uses that slot for the callback.
     */
    public ImageRenderLambda(x1.e_2 image, String url, long value) {
        this.caseId = 0;
        this.arg0 = image;
        this.arg2 = url;
        this.arg1 = value;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.caseId) {
            case 0: {
                U0.l_2 composer = (U0.l_2) obj;
                G_2 composerImpl;
                // Rendering is skipped only when the low two flag bits equal 2 and
                // composerImpl.A() returns true. For example, flag 6 has low bits 2.
                if ((((Number) obj2).intValue() & 3) == 2 && (composerImpl = (G_2) composer).A()) {
                    composerImpl.R();
                } else {
                    P_2.b((x1.e_2) this.arg0, (String) this.arg2, nk.e_2.e(), this.arg1, composer, 0, 0);
                }
                return A_2.a;
            }
            default: {
                U0.l_2 composer = (U0.l_2) obj;
                int intValue = ((Number) obj2).intValue();
                // shouldExecute is false only when the low two bits equal 2. Bit 0 goes to O
                // separately.
                boolean shouldExecute = (intValue & 3) != 2;
                int changedBit = intValue & 1;
                G_2 composerImpl = (G_2) composer;
                if (composerImpl.O(changedBit, shouldExecute)) {
                    // The style is read from the value the composer holds for D1_2.a at this
                    // point.
                    O_2 style = ((C1_2) composerImpl.j(D1_2.a)).m;
                    e1.d_2 content = e1.i_2.d(417635459, new Qk.b(1, (Y_2) this.arg0, (ug.c_2) this.arg2), composer);
                    S0.e_2.b(this.arg1, style, content, composer, 384);
                } else {
                    composerImpl.R();
                }
                return A_2.a;
            }
        }
    }
}
