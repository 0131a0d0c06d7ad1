// Stand-ins: R8's FragmentManager as its lifecycle-callbacks dispatcher (CompositeHandler) sees it: the host
// (w, its y), the parent fragment (y) and the dispatcher (o); n() is a fragment's parent manager. J_2 is a
// registered callbacks record: the callbacks (a: Sentry React Native's, with its logger Y_3 and the first-draw
// action y) and whether it is recursive (b). F holds the launches for a result (P_2), c the added fragments (found
// by who, z).
package androidx.fragment.app

import app.bridge3.CompositeHandler
import java.util.WeakHashMap

class V_2(@JvmField val w: Host, @JvmField val y: Fragment?) {
    class Host(@JvmField val y: Any?)

    @JvmField var o = CompositeHandler(this, java.util.concurrent.CopyOnWriteArrayList<J_2>())

    /** Launches waiting for a result, oldest first. */
    @JvmField val F = java.util.ArrayDeque<P_2>()

    /** The fragments added here. */
    @JvmField val c = Store()

    /** Makes this the manager [fragment] belongs to. */
    fun add(fragment: Fragment) {
        managers[fragment] = this
        c.fragments += fragment
    }

    class Store {
        val fragments = mutableListOf<Fragment>()

        /** The fragment whose who is [who]. */
        fun z(who: String): Fragment? = fragments.firstOrNull { it.mWho == who }
    }
}

private val managers = WeakHashMap<Fragment, V_2>()

/** The manager this fragment was added to. */
fun Fragment.n(): V_2 = managers.getValue(this)

class J_2(@JvmField val a: Callbacks, @JvmField val b: Boolean) {
    class Callbacks(@JvmField val Y_3: Any?, @JvmField val y: Any?)
}
