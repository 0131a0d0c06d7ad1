// Stand-in: a Compose internal range of floats.
package ranges

data class RangeSpec(val start: Float, val end: Float)
