// Stand-in: Compose UI's Constraints as a box of its packed value (the value is not public API).
package unit

class ConstraintsBox(@JvmField val value: Long)
