/*
 * Renders one help page inside a pager, either full-size or compact depending on the selector,
 * using the captured page list, alignment and modifier.
 */
package com.microblink.blinkid.ux.components;

import androidx.compose.foundation.pager.PagerScope;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.microblink.misavio.ux.components.HelpScreensKt;

import java.util.List;

public final class HelpScreenContentFunction implements ug.d_2 {

    // Selects the lambda body to run.
    public final int selector;
    public final List pages;
    public final D1.a_2 alignment;
    public final Modifier modifier;

    public HelpScreenContentFunction(List pages, D1.a_2 alignment, Modifier modifier, int selector) {
        this.selector = selector;
        this.pages = pages;
        this.alignment = alignment;
        this.modifier = modifier;
    }

    @Override
    public final Object e(Object scope, Object page, Object composer, Object changed) {
        // Selector 0 draws the full help page; any other value draws the compact one.
        switch (this.selector) {
            case 0:
                return HelpScreensKt.helpPage(this.pages, this.alignment, this.modifier, (PagerScope) scope, ((Integer) page).intValue(), (Composer) composer, ((Integer) changed).intValue());
            default:
                return HelpScreensKt.compactHelpPage(this.pages, this.alignment, this.modifier, (PagerScope) scope, ((Integer) page).intValue(), (Composer) composer, ((Integer) changed).intValue());
        }
    }
}
