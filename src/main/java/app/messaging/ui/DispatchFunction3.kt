/*
 * Adapts one three-argument callback type to several behaviours, chosen by an integer selector.
 * Some branches only type-check a String, a String and an AnalyticsTask, then return Unit. Others
 * forward nullable arguments to a PostHog plugin helper or to composable-singleton functions and
 * return their result.
 */
package app.messaging.ui

import G0.g0_2
import U0.l_2
import analytics.AnalyticsTask
import com.microblink.misavio.ux.camera.compose.`ComposableSingletons$CameraPermissionDeniedScreenKt`
import com.microblink.misavio.ux.components.`ComposableSingletons$OnboardingDialogKt`
import com.posthogreactnativeplugin.PosthogReactNativePluginModule
import config.Constants
import ug.c_2

// Several three-argument callbacks share this class; selector picks the one to run.
class DispatchFunction3(val selector: Int) : c_2<Any?, Any?, Any?, Any?> {
    /**
     * Selectors above 5 reach the else branch, which behaves exactly like selector 1.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (selector) {
            0 -> {
                p1 as String
                p2 as String
                p3 as AnalyticsTask
                return Unit
            }
            1 -> {
                p1 as String
                p2 as String
                p3 as AnalyticsTask
                Constants.DEFAULT
                return Unit
            }
            2 -> {
                // These casts accept null, so null arguments reach
                // PosthogReactNativePluginModule.b instead of being rejected.
                @Suppress("UNCHECKED_CAST")
                return PosthogReactNativePluginModule.b(
                    p1 as String?,
                    p2 as String?,
                    p3 as Function1<Any?, Any?>?
                )
            }
            // Branches 3 to 5 share one shape: p1 and p2 are passed on as nullable values and p3
            // as a nullable Int.
            3 -> return `ComposableSingletons$CameraPermissionDeniedScreenKt`.a(
                p1 as g0_2?,
                p2 as l_2?,
                p3 as Int?
            )
            4 -> return `ComposableSingletons$CameraPermissionDeniedScreenKt`.c(
                p1 as g0_2?,
                p2 as l_2?,
                p3 as Int?
            )
            5 -> return `ComposableSingletons$OnboardingDialogKt`.a(
                p1 as g0_2?,
                p2 as l_2?,
                p3 as Int?
            )
            else -> {
                p1 as String
                p2 as String
                p3 as AnalyticsTask
                Constants.DEFAULT
                return Unit
            }
        }
    }
}
