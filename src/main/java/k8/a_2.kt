package k8

/** R8's name for a merged rendering builder; kind 18 builds a quick reply's rendering: its click action [y] and state [X]. */
class a_2(@JvmField val kind: Int) {
    @JvmField var y: Any? = null
    @JvmField var X: Any? = null
}
