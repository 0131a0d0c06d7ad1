/*
 * Replays the torch button or torch icon composable with the captured modifier, torch state, click
 * handler and flags, while the composer and changed integer come from each call.
 */
package com.microblink.blinkid.ux.components;

import com.microblink.blinkid.ux.state.MbTorchState;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TorchButtonComposable implements Function2 {

    /**
     * Passed through as a separate int argument, apart from the changed value that arrives with
     * each call.
     */
    public final int flags;
    // Selects the lambda body to run.
    public final int selector;
    public final Modifier torchModifier;
    public final MbTorchState torchState;
    public final Function0 onClick;

    public TorchButtonComposable(Modifier torchModifier, MbTorchState mbTorchState, Function0 onClick, int flags, int selector) {
        this.selector = selector;
        this.torchModifier = torchModifier;
        this.torchState = mbTorchState;
        this.onClick = onClick;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Selector 0 restarts the button and any other value the icon. Both receive the same
        // captured arguments, so an instance differs only in which one it redraws.
        switch (this.selector) {
            case 0:
                return TorchButtonKt.restartTorchButton(this.torchModifier, this.torchState, this.onClick, this.flags, (Composer) composer, ((Integer) changed).intValue());
            default:
                return TorchButtonKt.restartTorchIcon(this.torchModifier, this.torchState, this.onClick, this.flags, (Composer) composer, ((Integer) changed).intValue());
        }
    }
}
