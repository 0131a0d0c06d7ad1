package zendesk.carousel

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** What a carousel's cell is: the author's avatar or a card. */
enum class CarouselCellType { AVATAR, ITEM }

/** A cell of the carousel. */
abstract class CarouselCell(val type: CarouselCellType)

/** A holder of a carousel cell's view. */
abstract class CarouselViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

/** A card's action: its button shows [text]; a tap hands [id] to [clickListener]. */
open class CarouselAction(val id: String, val text: String, val clickListener: Function1<*, *>, val disabled: Boolean)

/** How the carousel's cards look: paddings, margins, corner radius, whether it has a tail, bubble and text colours. */
data class CarouselRendering(
    val topPadding: Int = 0,
    val bottomPadding: Int = 0,
    val startPadding: Int = 0,
    val endPadding: Int = 0,
    val topMargin: Int = 0,
    val bottomMargin: Int = 0,
    val startMargin: Int = 0,
    val endMargin: Int = 0,
    val cornerRadius: Int = 0,
    val isTail: Boolean = false,
    val bubbleColor: Int = 0,
    val textColor: Int = 0,
)
