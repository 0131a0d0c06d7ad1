// R8's names for Kotlin's lazy pieces: `o` (lazy, synchronized) and `h_2` (LazyThreadSafetyMode) handed on to the
// stdlib; stand-ins for its internal UNINITIALIZED_VALUE (`x_2.a`) and its safe-publication (`n_2`) and unsafe
// (`B_2`) lazies, whose initializer and value are the fields `x` and `y`.
package fg

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

typealias h_2 = LazyThreadSafetyMode

fun <T> o(initializer: () -> T): Lazy<T> = lazy(initializer)

object x_2 {
    @JvmField
    val a: Any = x_2
}

/** Runs [x] on first read; several threads may run it, the first value set wins. */
class n_2<T> : Lazy<T> {
    @Volatile @JvmField var x: (() -> T)? = null
    @Volatile @JvmField var y: Any? = x_2.a

    @Suppress("UNCHECKED_CAST")
    override val value: T
        get() {
            if (y === x_2.a) {
                x?.let { if (update.compareAndSet(this, x_2.a, it())) x = null }
            }
            return y as T
        }

    override fun isInitialized() = y !== x_2.a

    private companion object {
        val update: AtomicReferenceFieldUpdater<n_2<*>, Any> =
            AtomicReferenceFieldUpdater.newUpdater(n_2::class.java, Any::class.java, "y")
    }
}

/** Runs [x] on first read, with no locking. */
class B_2<T> : Lazy<T> {
    @JvmField var x: (() -> T)? = null
    @JvmField var y: Any? = x_2.a

    @Suppress("UNCHECKED_CAST")
    override val value: T
        get() {
            if (y === x_2.a) {
                y = x!!()
                x = null
            }
            return y as T
        }

    override fun isInitialized() = y !== x_2.a
}
