package androidx.core.view

/** R8's merged rendering builder; kind 25 builds an image cell's rendering from its state [y]. */
class f_2(@JvmField val kind: Int) {
    @JvmField var y: Any? = null
}
