/*
 * Computes an orientation value from a captured Configuration, for either the help screens or the
 * onboarding dialog, as the selector decides.
 */
package com.microblink.blinkid.ux.components;

import android.content.res.Configuration;

import kotlin.jvm.functions.Function0;

public final class ConfigurationOrientationProvider implements Function0 {

    // Selects the lambda body to run.
    public final int selector;
    public final Configuration configuration;

    public ConfigurationOrientationProvider(Configuration configuration, int selector) {
        this.selector = selector;
        this.configuration = configuration;
    }

    @Override
    public final Object invoke() {
        int result;
        // Selector 0 applies the help screen rule; any other value applies the onboarding rule.
        switch (this.selector) {
            case 0:
                result = HelpScreensKt$HelpScreens$1$1.helpScreenOrientation(this.configuration);
                break;
            default:
                result = OnboardingDialogKt$OnboardingDialog$1$1.onboardingOrientation(this.configuration);
                break;
        }
        // The int result is boxed to an Integer because Function0 returns Object.
        return result;
    }
}
