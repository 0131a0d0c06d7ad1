// Stand-in: an unidentified library's view group, under its R8 name.
package ad

import android.content.Context
import android.widget.FrameLayout

open class n_2(context: Context) : FrameLayout(context)
