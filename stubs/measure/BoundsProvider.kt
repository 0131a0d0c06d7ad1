// Stand-in: Compose's bring-into-view bounds provider (foundation, not public API).
package measure

import geometry.Bounds

fun interface BoundsProvider {
    fun bounds(): Bounds?
}
