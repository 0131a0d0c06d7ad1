/*
 * Holds the views of a carousel cell that shows a header and a column of action buttons. Child
 * views are looked up once by fixed resource ids when the holder is built, and a float resource
 * value is read into cornerRadius. addButton then appends a ButtonView to buttonContainer for each
 * action, setting its rendering through CarouselRenderFunction.
 */
package zendesk.carousel

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import image.ImageLoader
import request.LoadRequest
import theme.ThemeAttributes
import zendesk.ui.android.common.button.ButtonView

public class ActionsViewHolder(public val itemView: View, public val callback: ImageLoader) : CarouselViewHolder(itemView) {
    /**
     * The !! makes construction fail if the inflated layout lacks this id; the same holds for the
     * lookups below.
     */
    public val headerContainer: LinearLayout = itemView.findViewById(2131362647)!!

    public val titleView: TextView = itemView.findViewById(2131362650)!!

    public val subtitleView: TextView = itemView.findViewById(2131362648)!!

    public val iconView: ImageView = itemView.findViewById(2131362649)!!

    public val buttonContainer: LinearLayout = itemView.findViewById(2131362645)!!

    public val cornerRadius: Float

    public var buttonListener: LoadRequest? = null

    init {
        val value = TypedValue()
        // Passing true resolves references before the value is read, so cornerRadius is the
        // resource's raw float.
        itemView.context.resources.getValue(2131166310, value, true)
        cornerRadius = value.float
    }

    public fun addButton(
        item: CarouselAction,
        position: Int,
        width: Int,
        selected: Boolean,
    ) {
        val context = itemView.context
        val buttonView = ButtonView(context)
        val buttonId = 2131362642
        buttonView.id = buttonId
        buttonView.a(CarouselRenderFunction(item, position, width, selected))
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each button spans the container width
        // and wraps its height.
        val layoutParams = LinearLayout.LayoutParams(-1, -2)
        ThemeAttributes.resolve(itemView.context, intArrayOf(2130969604))
        // Margins are 2dp above and 10dp below, converted with the system density and truncated by
        // toInt; at density 2.625 that gives 5px and 26px.
        layoutParams.setMargins(
            0,
            (2 * (Resources.getSystem().getDisplayMetrics().density)).toInt(),
            0,
            (10 * (Resources.getSystem().getDisplayMetrics().density)).toInt(),
        )
        buttonContainer.addView(buttonView, layoutParams)
    }

    public companion object {
        public const val DEFAULT: Int = 0
    }
}
