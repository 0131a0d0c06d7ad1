package callbacks

import zendesk.carousel.CarouselAction

/** R8's merged callback; kind 5 is a carousel button's tap: its action's id goes to the action's listener. */
class IndexedCallback(@JvmField val kind: Int, @JvmField val target: Any?) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        val action = target as CarouselAction
        (action.clickListener as (Any?) -> Any?).invoke(action.id)
    }
}
