package com.microblink.blinkid.ux.components;

import U0.a0_2;

import Kg.z_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class HelpScreenThunk implements Function0 {

    // Selects the lambda body to run.
    public final int selector;
    public final K0.c_2 pagerState;
    public final z_2 scope;
    public final Function1 onPageChange;
    public final a0_2 pageState;

    public HelpScreenThunk(K0.c_2 pagerState, z_2 scope, Function1 onPageChange, a0_2 pageState, int selector) {
        this.selector = selector;
        this.pagerState = pagerState;
        this.scope = scope;
        this.onPageChange = onPageChange;
        this.pageState = pageState;
    }

    @Override
    public final Object invoke() {
        // Next and previous share one pager state, scope, callback and page state, so both
        // directions act on the same pager; selector 0 moves forward, any other back.
        switch (this.selector) {
            case 0:
                return HelpScreensKt.showNextPage(this.pagerState, this.scope, this.onPageChange, this.pageState);
            default:
                return HelpScreensKt.showPreviousPage(this.pagerState, this.scope, this.onPageChange, this.pageState);
        }
    }
}
