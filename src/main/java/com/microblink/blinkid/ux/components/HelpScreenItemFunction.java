/*
 * Draws a row item tied to a pager's state, either the page indicator or the page navigation, as
 * the selector decides.
 */
package com.microblink.blinkid.ux.components;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.Composer;

import com.microblink.misavio.ux.components.HelpScreensKt;

import kotlin.jvm.functions.Function3;

public final class HelpScreenItemFunction implements Function3 {

    // Selects the lambda body to run.
    public final int selector;
    public final PagerState pagerState;

    public HelpScreenItemFunction(PagerState pagerState, int selector) {
        this.selector = selector;
        this.pagerState = pagerState;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        switch (this.selector) {
            case 0:
                return HelpScreensKt.pageIndicator(this.pagerState, (RowScope) scope, (Composer) composer, ((Integer) changed).intValue());
            default:
                return HelpScreensKt.pageNavigation(this.pagerState, (RowScope) scope, (Composer) composer, ((Integer) changed).intValue());
        }
    }
}
