// Stand-in: react-native-screens' controller of a sheet's frame (the library is not served): a holder.
package sheetlayout

import android.widget.FrameLayout

class FrameController(@JvmField val frame: FrameLayout)
