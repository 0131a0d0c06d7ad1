// Stand-in: FragmentManager's package-private LaunchedFragmentInfo: the fragment's who (x) and request code (y).
package androidx.fragment.app

class P_2(@JvmField val x: String, @JvmField val y: Int)
