package app.chat.ui

/**
 * Holder of the message log's load-more row; onLoadMore is run when the row asks for older messages.
 */
class LoadMoreViewHolder {
    var onLoadMore: (() -> Unit)? = null
}
