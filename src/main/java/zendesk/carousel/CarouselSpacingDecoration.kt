/*
 * Adds spacing beside only the final item of a carousel list, on the right when reverse is set and
 * on the left otherwise. The item's position comes from its view holder and is compared with the
 * adapter's item count.
 */
package zendesk.carousel

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import recycler.ItemDecorator
import recycler.LayoutState

public class CarouselSpacingDecoration : ItemDecorator() {
    public var reverse: Boolean = false

    public var spacing: Int = 0

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: LayoutState) {
        val spacing = this.spacing
        // Without an adapter there is no item count to compare against, so outRect is left
        // unchanged.
        val adapter = parent.adapter ?: return
        val viewHolder = parent.findContainingViewHolder(view)
        // The position stays -1 when the view has no holder or its parent is not a RecyclerView.
        var adapterPosition = -1
        if (viewHolder != null) {
            val recyclerView = viewHolder.itemView.parent as? RecyclerView
            if (recyclerView != null) {
                adapterPosition = recyclerView.getChildAdapterPosition(viewHolder.itemView)
            }
        }
        // Only the last item receives the extra spacing.
        if (adapterPosition == adapter.getItemCount() - 1) {
            // With 5 items and spacing 16, only position 4 gets an offset: left = 16, or right =
            // 16 when reverse is true.
            if (this.reverse) {
                outRect.right = spacing
            } else {
                outRect.left = spacing
            }
        }
    }
}
