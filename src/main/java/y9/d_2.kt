package y9

/** R8's name for a merged rendering builder; kind 18 builds a select field's rendering: its click action [y] and state [X]. */
class d_2(@JvmField val kind: Int) {
    @JvmField var y: Any? = null
    @JvmField var X: Any? = null
}
