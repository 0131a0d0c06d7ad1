// Stand-in: BlinkID UX's onboarding dialog's composable lambda (the SDK is not served): a button's content.
package com.microblink.misavio.ux.components

object `ComposableSingletons$OnboardingDialogKt` {
    @JvmStatic fun a(scope: G0.g0_2?, composer: U0.l_2?, changed: Int?): Any? = Unit
}
