/*
 * Replays a call to the help pager composable, regular or compact, with arguments captured at
 * construction. Only the composer and the changed integer come from the caller. The modifier,
 * pager state, pages, alignment and both flag values are fixed for each instance.
 */
package com.microblink.blinkid.ux.components;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.microblink.misavio.ux.components.HelpScreensKt;

import java.util.List;

import kotlin.jvm.functions.Function2;

public final class HelpScreenPageFunction implements Function2 {

    // Selects the lambda body to run.
    public final int selector;
    /**
     * The modifier; invoke receives the composer.
     */
    public final Modifier modifier;
    public final PagerState pagerConfig;
    public final List pages;
    public final D1.a_2 alignment;
    /**
     * changedFlags and defaultFlags are passed to the pager in that order; this class never reads
     * or alters them.
     */
    public final int changedFlags;
    public final int defaultFlags;

    public HelpScreenPageFunction(Modifier modifier, PagerState pagerConfig, List pages, D1.a_2 alignment, int changedFlags, int defaultFlags, int selector) {
        this.selector = selector;
        this.modifier = modifier;
        this.pagerConfig = pagerConfig;
        this.pages = pages;
        this.alignment = alignment;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Selector 0 restarts the regular pager; any other value restarts the compact one.
        switch (this.selector) {
            case 0:
                return HelpScreensKt.restartHelpPager(this.modifier, this.pagerConfig, this.pages, this.alignment, this.changedFlags, this.defaultFlags, (Composer) composer, ((Integer) changed).intValue());
            default:
                return HelpScreensKt.restartCompactHelpPager(this.modifier, this.pagerConfig, this.pages, this.alignment, this.changedFlags, this.defaultFlags, (Composer) composer, ((Integer) changed).intValue());
        }
    }
}
