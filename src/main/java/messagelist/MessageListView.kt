package messagelist

/** The message list; [onRetryLoadMore] runs when its load-more row's retry is tapped. */
class MessageListView(@JvmField val onRetryLoadMore: () -> Unit)
