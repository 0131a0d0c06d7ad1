// Stand-in: R8's name for atomicfu's AtomicRef: its value (a) and the field updater over it (b), which the real class
// keeps private.
package Gg

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

class d_2(@Volatile @JvmField var a: Any?) {
    companion object {
        @JvmField val b: AtomicReferenceFieldUpdater<d_2, Any?> =
            AtomicReferenceFieldUpdater.newUpdater(d_2::class.java, Any::class.java, "a")
    }
}
