package Fi

/** R8's name for a merged rendering builder; [kind] says which rendering it builds. */
class Z_2(@JvmField val kind: Int)
