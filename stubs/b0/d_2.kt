// Stand-in: CameraX's ConfigPair under its R8 name (not served): a use case's extended (a) and default (b) config.
package b0

class d_2(@JvmField val a: Any?, @JvmField val b: Any?)
