/*
 * Adapts two scan activity callbacks to one Kotlin single-argument function, and a selector fixed
 * at construction picks which callback runs.
 */
package com.microblink.blinkid.ux.activity;

import com.microblink.blinkid.core.session.BlinkIdScanningResult;

import kotlin.jvm.functions.Function1;

public final class MisaVioScanActivityCallback implements Function1 {

    // Selects the lambda body to run.
    public final int selector;
    public final MisaVioScanActivity activity;

    public MisaVioScanActivityCallback(MisaVioScanActivity misaVioScanActivity, int selector) {
        this.selector = selector;
        this.activity = misaVioScanActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        // Selector 0 casts the argument to a Throwable and reports a scan error. Any other value
        // casts it to a BlinkIdScanningResult, so an argument of the wrong type throws
        // ClassCastException.
        switch (this.selector) {
            case 0:
                return MisaVioScanActivity$onCreate$2.handleScanError(this.activity, (Throwable) obj);
            default:
                return MisaVioScanActivity.handleScanningResult(this.activity, (BlinkIdScanningResult) obj);
        }
    }
}
