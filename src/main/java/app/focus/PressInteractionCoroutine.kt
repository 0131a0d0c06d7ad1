/*
 * Suspend action that emits interactions on a source. Kind 0 emits a release built from the stored
 * press, and any other kind emits the press itself.
 */
package app.focus

import kotlinx.coroutines.CoroutineScope

class PressInteractionCoroutine(
    @JvmField val interactionSource: E0.i_2,
    @JvmField val pressInteraction: E0.k_2,
    @JvmField val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Defaults to kind 0, the release.
     */
    constructor(
        pressInteraction: E0.k_2,
        interactionSource: E0.i_2,
    ) : this(interactionSource, pressInteraction, 0)

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                val release = E0.l_2(pressInteraction)
                interactionSource.emit(release)
            }

            1 -> interactionSource.emit(pressInteraction)

            else -> interactionSource.emit(pressInteraction)
        }
    }

}
