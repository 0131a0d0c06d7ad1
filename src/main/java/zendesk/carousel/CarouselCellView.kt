/*
 * Shows a carousel message as a horizontal RecyclerView whose cells are recomputed from `state`:
 * an avatar cell first when `state.avatarImageState` is non-null, then one card per entry of
 * `cellData`. `render` replaces `state` through an update function and rebinds the whole list. The
 * adapter picks a holder by `CarouselCellType` ordinal: a 32 dp avatar view or the inflated card
 * layout. Card binding reads colours and corner data from `state.rendering` at bind time, so a
 * render that changes them restyles every card.
 */
package zendesk.carousel

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil.request.ImageRequest
import imageloading.ImageLoaderFactory
import zendesk.ui.android.R
import zendesk.ui.android.conversation.avatar.AvatarImageView

/** A carousel message: the author's avatar (when it has one), then its cards side by side, scrolled sideways. */
class CarouselCellView(context: Context) : RecyclerView(context) {
    /**
     * Starts with no cards, no avatar and a default rendering whose colours are all 0; render
     * replaces it as a whole.
     */
    var state = CarouselCellState(emptyList<CarouselCell>(), null, CarouselRendering())
    /**
     * Pixels per dp; sizes written in dp are multiplied by it, e.g. on a 2.0 density screen the 8
     * dp spacing becomes 16 px.
     */
    private val density = resources.displayMetrics.density
    /**
     * Recomputed on every read, so it always follows the current state: with an avatar and three
     * cards it is [avatar, card, card, card] and the cards start at position 1; without an avatar
     * they start at 0.
     */
    private val cells get() = listOfNotNull(state.avatarImageState?.let(::AvatarItem)) + state.cellData

    init {
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        addItemDecoration(CarouselSpacingDecoration().apply { spacing = (8 * density).toInt() })
        adapter = object : Adapter<CarouselViewHolder>() {
            // Counts the avatar cell as well as the cards.
            override fun getItemCount() = cells.size

            // The view type is the enum ordinal, AVATAR 0 and ITEM 1, which onCreateViewHolder
            // compares against.
            override fun getItemViewType(position: Int) = (cells[position] as CarouselCell).type.ordinal

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarouselViewHolder =
                if (viewType == CarouselCellType.AVATAR.ordinal) {
                    // A 32 dp square, e.g. 96 px at density 3.0.
                    val size = (32 * density).toInt()
                    AvatarViewHolder(AvatarImageView(context).apply { id = R.id.zuia_carousel_avatar; layoutParams = LayoutParams(size, size) })
                } else {
                    // Every type other than AVATAR gets the card layout; false leaves attaching it
                    // to RecyclerView.
                    ActionsViewHolder(LayoutInflater.from(context).inflate(R.layout.zuia_view_carousel_item, parent, false), ImageLoaderFactory.getImageLoader(context))
                }

            override fun onBindViewHolder(holder: CarouselViewHolder, position: Int) {
                val cell = cells[position]
                // Holder and cell kinds are checked separately, so a mismatched pair binds
                // nothing; a null avatar state keeps the view's current one.
                if (holder is AvatarViewHolder && cell is AvatarItem) holder.avatarView.render { cell.avatarImageState ?: it }
                if (holder is ActionsViewHolder && cell is CardItem) bind(holder, cell)
            }
        }
    }

    /**
     * The update receives the current state; notifyDataSetChanged rebinds every cell without
     * diffing.
     */
    fun render(update: (CarouselCellState) -> CarouselCellState) {
        state = update(state)
        adapter?.notifyDataSetChanged()
    }

    /** A card: its media, title and description on the bubble, and a button for each action in the bubble's colours turned round. */
    private fun bind(holder: ActionsViewHolder, card: CardItem) {
        val rendering = state.rendering
        // A new drawable per bind, with the holder's corner radius taken as dp.
        holder.itemView.background = GradientDrawable().apply { setColor(rendering.bubbleColor); cornerRadius = holder.cornerRadius * density }
        holder.titleView.text = card.title
        holder.subtitleView.text = card.description
        holder.titleView.setTextColor(rendering.textColor)
        holder.subtitleView.setTextColor(rendering.textColor)
        holder.iconView.visibility = if (card.mediaUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Disposes the request an earlier bind of this holder started before enqueuing the new
        // card's image.
        holder.buttonListener?.dispose()
        holder.buttonListener = holder.callback.enqueue(ImageRequest.Builder(context).data(card.mediaUrl).target(holder.iconView).build())
        // Drops the previous card's buttons; without this a reused holder would keep adding
        // buttons.
        holder.buttonContainer.removeAllViews()
        // addButton's position and width are the button's background and text colours (ButtonState's third and fourth).
        card.actions.forEach { holder.addButton(it as CarouselAction, rendering.textColor, rendering.bubbleColor, false) }
    }
}
