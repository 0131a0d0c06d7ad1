// Material's AppBarLayout, its layout params and offset listener (Material is served), under the R8 names the
// stack header gives them: thin classes that hand on (Java extends them, so no typealias).
package ob

import android.content.Context
import com.google.android.material.appbar.AppBarLayout

open class f_2(context: Context) : AppBarLayout(context)

/** AppBarLayout.LayoutParams with R8's constant width, MATCH_PARENT. */
class d_2(height: Int) : AppBarLayout.LayoutParams(MATCH_PARENT, height)

/** AppBarLayout.OnOffsetChangedListener whose offset goes to [a]. */
interface e_2 : AppBarLayout.OnOffsetChangedListener {
    fun a(value: Int)

    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) = a(verticalOffset)
}
