// Stand-in: R8's name for material3's internal motion-scheme tokens, the two the app reads.
package T0

enum class k_2 { FastSpatial, FastEffects }
