package app.pooling

import androidx.customview.poolingcontainer.PoolingContainerListener

/** The pooling-container release listeners kept in a view's tag, in the order they were added. */
class ReleaseListenerHolder {
    @JvmField val listeners = ArrayList<Registration>()

    /** One added listener. */
    class Registration(@JvmField val listener: PoolingContainerListener)
}
