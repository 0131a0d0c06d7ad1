/*
 * Moves a help pager one page forward or back when invoked; selector 0 means next and any other
 * value means previous.
 */
package com.microblink.blinkid.ux.components;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.MutableState;

import com.microblink.misavio.ux.components.HelpScreensKt;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class HelpScreenThunk implements Function0 {

    // Selects the lambda body to run.
    public final int selector;
    public final PagerState pagerState;
    public final CoroutineScope scope;
    public final Function1 onPageChange;
    public final MutableState pageState;

    public HelpScreenThunk(PagerState pagerState, CoroutineScope scope, Function1 onPageChange, MutableState pageState, int selector) {
        this.selector = selector;
        this.pagerState = pagerState;
        this.scope = scope;
        this.onPageChange = onPageChange;
        this.pageState = pageState;
    }

    @Override
    public final Object invoke() {
        // Both directions receive the same four captured objects, the pager state, coroutine
        // scope, page-change callback and page state. Only the routine called differs, so two
        // instances built from the same values differ only in their selector.
        switch (this.selector) {
            case 0:
                return HelpScreensKt.showNextPage(this.pagerState, this.scope, this.onPageChange, this.pageState);
            default:
                return HelpScreensKt.showPreviousPage(this.pagerState, this.scope, this.onPageChange, this.pageState);
        }
    }
}
