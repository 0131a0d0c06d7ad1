package com.microblink.blinkid.ux.components;

import G0.g0_2;

import U0.l_2;

public final class HelpScreenItemFunction implements ug.c_2 {

    // Selects the lambda body to run.
    public final int selector;
    public final K0.c_2 pagerState;

    public HelpScreenItemFunction(K0.c_2 pagerState, int selector) {
        this.selector = selector;
        this.pagerState = pagerState;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        // Selector 0 calls pageIndicator, any other value pageNavigation; both read the same
        // pagerState captured at construction.
        switch (this.selector) {
            case 0:
                return HelpScreensKt.pageIndicator(this.pagerState, (g0_2) scope, (l_2) composer, ((Integer) changed).intValue());
            default:
                return HelpScreensKt.pageNavigation(this.pagerState, (g0_2) scope, (l_2) composer, ((Integer) changed).intValue());
        }
    }
}
