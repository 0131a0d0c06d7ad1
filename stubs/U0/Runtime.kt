// R8's names for Compose runtime: the Composer (l_2, and G_2 for the ComposerImpl the casts name; every
// member they call is the Composer's), its Empty marker (k_2.a), FloatState (f0_2), MutableState (j0_2, a
// Java-visible class handing on to a real one), and merged top-level helpers (f_2: updateChangedFlags,
// LaunchedEffect, the compound key hash, Updater.set, `v` mutableStateOf); handed on to them.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "UNCHECKED_CAST")

package U0

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope

typealias l_2 = Composer
typealias G_2 = Composer
typealias f0_2 = androidx.compose.runtime.FloatState

object k_2 {
    @JvmField val a: Any = Composer.Empty
}

class j0_2(state: MutableState<Any?>) : MutableState<Any?> by state

object f_2 {
    @JvmStatic fun v(value: Any?) = j0_2(mutableStateOf(value))

    @JvmStatic fun E(flags: Int): Int = androidx.compose.runtime.updateChangedFlags(flags)

    /** LaunchedEffect([key], [block]) at this point of [composer]'s composition. */
    @JvmStatic fun f(composer: Composer, key: Any?, block: Function2<Any?, Any?, Any?>) =
        composeIn(composer) { LaunchedEffect(key, block as suspend CoroutineScope.() -> Unit) }

    @OptIn(InternalComposeApi::class)
    @JvmStatic fun s(composer: Composer): Int = composer.compoundKeyHash

    /** Updater.set: applies [block] to the node when [value] is new. */
    @JvmStatic fun C(composer: Composer, value: Any?, block: Function2<*, *, *>) {
        if (composer.inserting || composer.rememberedValue() != value) {
            composer.updateRememberedValue(value)
            composer.apply(value, block as Function2<Any?, Any?, Unit>)
        }
    }
}

/**
 * Runs [content] in [composer]'s composition at this point, as a composable call here would; lets
 * code that holds the composer as a value call composables.
 */
fun composeIn(composer: Composer, content: @Composable () -> Unit) {
    (content as (Composer, Int) -> Unit).invoke(composer, 0)
}
