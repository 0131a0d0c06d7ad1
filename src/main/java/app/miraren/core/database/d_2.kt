package app.miraren.core.database

/** R8's merged holder of three parts of the app; [kind] tells which role, [flag] a state of it. */
class d_2(@JvmField val x: Any?, @JvmField val y: Any?, @JvmField val z: Any?, @JvmField val kind: Int, @JvmField val flag: Boolean)
