package com.microblink.blinkid.ux.components;

import com.microblink.blinkid.ux.state.MbTorchState;

import k1.l_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TorchButtonComposable implements Function2 {

    public final int flags;
    // Selects the lambda body to run.
    public final int selector;
    /**
     * k1.l_2 here is a different type from the U0.l_2 composer passed to invoke, despite the
     * shared simple name.
     */
    public final l_2 torchModifier;
    public final MbTorchState torchState;
    public final Function0 onClick;

    public TorchButtonComposable(l_2 torchModifier, MbTorchState mbTorchState, Function0 onClick, int flags, int selector) {
        this.selector = selector;
        this.torchModifier = torchModifier;
        this.torchState = mbTorchState;
        this.onClick = onClick;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Selector 0 restarts the button, any other value the icon; both receive identical
        // captured arguments.
        switch (this.selector) {
            case 0:
                return TorchButtonKt.restartTorchButton(this.torchModifier, this.torchState, this.onClick, this.flags, (U0.l_2) composer, ((Integer) changed).intValue());
            default:
                return TorchButtonKt.restartTorchIcon(this.torchModifier, this.torchState, this.onClick, this.flags, (U0.l_2) composer, ((Integer) changed).intValue());
        }
    }
}
