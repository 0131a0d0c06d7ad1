package com.microblink.blinkid.ux.components;

import K0.E_2;

import java.util.List;

import k1.l_2;

import kotlin.jvm.functions.Function2;

public final class HelpScreenPageFunction implements Function2 {

    // Selects the lambda body to run.
    public final int selector;
    /**
     * k1.l_2 is the modifier type; invoke receives a different U0.l_2 composer despite the shared
     * simple name.
     */
    public final l_2 modifier;
    public final E_2 pagerConfig;
    public final List pages;
    public final D1.a_2 alignment;
    public final int changedFlags;
    public final int defaultFlags;

    public HelpScreenPageFunction(l_2 modifier, E_2 pagerConfig, List pages, D1.a_2 alignment, int changedFlags, int defaultFlags, int selector) {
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
        // changedFlags and defaultFlags are passed as captured; selector 0 restarts the full
        // pager, any other the compact one, with identical arguments.
        switch (this.selector) {
            case 0:
                return HelpScreensKt.restartHelpPager(this.modifier, this.pagerConfig, this.pages, this.alignment, this.changedFlags, this.defaultFlags, (U0.l_2) composer, ((Integer) changed).intValue());
            default:
                return HelpScreensKt.restartCompactHelpPager(this.modifier, this.pagerConfig, this.pages, this.alignment, this.changedFlags, this.defaultFlags, (U0.l_2) composer, ((Integer) changed).intValue());
        }
    }
}
