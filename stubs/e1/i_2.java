package e1;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/** R8's name for Compose runtime's rememberComposableLambda (tracked), handed on to it. */
public final class i_2 {
    private i_2() {
    }

    public static d_2 d(int key, Object block, Composer composer) {
        return new d_2(ComposableLambdaKt.rememberComposableLambda(key, true, block, composer, 0));
    }
}
