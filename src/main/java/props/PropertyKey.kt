package props

/** R8's merged base of keys; [kind] tells which family a key is of (18: a Rive view-model binding's). */
abstract class PropertyKey(@JvmField val kind: Int)
