// Stand-in: Microblink's UX utility effect under its R8 name (not served): tells [onOrientation] the context's
// orientation and keeps it in [state].
package com.microblink.misavio.ux.utils

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

fun a(context: Context, onOrientation: Function1<*, *>, state: U0.a0_2, scope: DisposableEffectScope): DisposableEffectResult {
    val orientation = context.resources.configuration.orientation
    state.value = orientation
    (onOrientation as (Any?) -> Any?)(orientation)
    return object : DisposableEffectResult {
        override fun dispose() = Unit
    }
}
