package app.miraren.core.database

/** R8's merged holder of three parts of the app; [kind] tells which role, [flag] a state of it. */
class d_2(@JvmField val x: Any?, @JvmField var y: Any?, @JvmField val z: Any?, @JvmField val kind: Int, @JvmField val flag: Boolean) {
    /** Kind 8, a header builder: [y] the back action, [X] the menu action, [Y_3] the header state; kind 9 a button banner's. */
    constructor(kind: Int) : this(null, null, null, kind, false)

    @JvmField var Y_3: Any? = null
    @JvmField var X: Any? = null
}
