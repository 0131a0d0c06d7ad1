/*
 * Composable callback that keeps ten display and timing values and, when invoked with a composer,
 * forwards all of them to b.b. The second argument must be a non-null Integer but its value is not
 * used, and the flags come from the fixed constant 805306369 passed through U0.f_2.E.
 */
package conversation.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import fg.A_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class NativeCallAction implements Function2 {
    public final String tag;
    public final long initialDelay;
    public final long delayInMs;
    public final long actionTimeoutMillis;
    public final Function0 block;
    public final Modifier modifier;
    public final String actionInput;
    public final String coroutineName;
    public final String title;
    public final Function2 onError;

    public NativeCallAction(String tag, long initialDelay, long delayInMs, long actionTimeoutMillis, Function0 block, Modifier modifier, String actionInput, String coroutineName, String title, Function2 onError, int changed) {
        this.tag = tag;
        this.initialDelay = initialDelay;
        this.delayInMs = delayInMs;
        this.actionTimeoutMillis = actionTimeoutMillis;
        this.block = block;
        this.modifier = modifier;
        this.actionInput = actionInput;
        this.coroutineName = coroutineName;
        this.title = title;
        this.onError = onError;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        int changed = U0.f_2.E(805306369);
        // Argument order matches the field order: tag, the three longs, block, modifier, the three
        // strings, then onError, followed by the composer and flags.
        com.facebook.imagepipeline.nativecode.b.b(this.tag, this.initialDelay, this.delayInMs, this.actionTimeoutMillis, this.block, this.modifier, this.actionInput, this.coroutineName, this.title, this.onError, composer, changed);
        return A_2.a;
    }
}
