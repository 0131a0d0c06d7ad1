/*
 * Displays message log entries in a RecyclerView by handing each item to one of nine registered
 * item delegates, stored in a SparseArrayCompat keyed by view type. getItemViewType asks the
 * delegates which one claims an item, onCreateViewHolder looks that delegate up by the returned
 * key, and both bind calls are forwarded to the manager. Delegates start with default handlers and
 * styles; setCallbacks swaps in the handlers from a MessageLogConfig, so it must run before items
 * bind with real callbacks. Diffing uses one shared MessageDiffCallback.
 */
package app.chat.send

import android.view.ViewGroup
import androidx.collection.SparseArrayCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.chat.adapter.AdapterDelegatesManager
import app.chat.log.MessageLogEntry
import app.chat.log.MessageLogStyle
import app.chat.ui.ConversationBubbleDelegate
import app.chat.ui.ConversationItemDelegate
import app.chat.ui.ConversationItemState
import app.chat.ui.ConversationMessageDelegate
import app.chat.ui.ConversationPostbackDelegate
import app.chat.ui.ConversationStatusDelegate
import app.chat.ui.EmptyViewHolder
import app.messagelog.MessageLogConfig
import app.messagelog.MessageLogDefaults
import dispatch.DefaultUriHandler

class MessageListAdapter : ListAdapter<MessageLogEntry, RecyclerView.ViewHolder>(diffCallback) {
	// <editor-fold desc="Item Delegates">
	private val listState = ConversationItemState().apply {
		onUriClicked = MessageLogDefaults.bubbleSpec
		webUriHandler = DefaultUriHandler.WEB
		imageUriHandler = DefaultUriHandler.IMAGE
		style = MessageLogStyle.DEFAULT
		onFailedMessageClicked = MessageLogDefaults.failedSpec
		onFormFocusChanged = MessageLogDefaults.sendingSpec
	}

	private val headerDelegate = ConversationMessageDelegate(0).apply {
		style = MessageLogStyle.DEFAULT
	}

	private val messageDelegate = ConversationMessageDelegate(2)

	private val postbackDelegate = ConversationBubbleDelegate(1).apply {
		listener = MessageLogDefaults.pendingSpec
		style = MessageLogStyle.DEFAULT
	}

	private val imageDelegate = ConversationMessageDelegate(1).apply {
		style = MessageLogStyle.DEFAULT
	}

	private val linkDelegate = ConversationPostbackDelegate().apply {
		onUriClicked = MessageLogDefaults.bubbleSpec
		webUriHandler = DefaultUriHandler.WEB
		onCarouselAction = MessageLogDefaults.groupSpec
		style = MessageLogStyle.DEFAULT
	}

	private val statusDelegate = ConversationStatusDelegate(1).apply {
		handler = DefaultUriHandler.WEB
		payload = DefaultUriHandler.IMAGE
		style = MessageLogStyle.DEFAULT
		listener = MessageLogDefaults.sendingSpec
		clickListener = MessageLogDefaults.bubbleSpec
	}

	private val formDelegate = ConversationStatusDelegate(0).apply {
		listener = MessageLogDefaults.footerSpec
		clickListener = MessageLogDefaults.headerSpec
		handler = MessageLogDefaults.avatarSpec
		payload = HashMap<Any, Any>()
		style = MessageLogStyle.DEFAULT
	}

	private val typingIndicatorDelegate = ConversationBubbleDelegate(0).apply {
		listener = MessageLogDefaults.reactionSpec
		style = MessageLogStyle.DEFAULT
	}

	private val delegatesManager = AdapterDelegatesManager().apply {
		delegates = SparseArrayCompat(0)
		// Keys follow array order: size starts at 0 and each put adds one, so formDelegate gets 0,
		// linkDelegate 1, listState 2, and so on up to typingIndicatorDelegate at 8; the loop only
		// moves on when a key is already taken.
		arrayOf<ConversationItemDelegate>(
			formDelegate,
			linkDelegate,
			listState,
			headerDelegate,
			imageDelegate,
			messageDelegate,
			postbackDelegate,
			statusDelegate,
			typingIndicatorDelegate
		).forEach { delegate ->
			// Each delegate is registered under the first free view type.
			var key = delegates.size()
			while (delegates.get(key) != null) {
				key++
			}
			delegates.put(key, delegate)
		}
	}

	// </editor-fold>

	/** Hands the message log's callbacks and URI handler ([config]) to the delegates that call them. */
	@Suppress("UNCHECKED_CAST")
	fun setCallbacks(config: MessageLogConfig) {
		// One failed-message callback serves listState, imageDelegate and statusDelegate, and a
		// null uriHandler falls back to DefaultUriHandler.WEB; these casts check only that the
		// objects are functions, not their parameter types.
		val onFailedMessageClicked = config.onFailedMessageClicked as (Any?) -> Any?
		val uriHandler = config.uriHandler ?: DefaultUriHandler.WEB
		listState.webUriHandler = uriHandler
		listState.onFailedMessageClicked = onFailedMessageClicked
		imageDelegate.uriHandler = uriHandler
		imageDelegate.onFailedMessageClicked = onFailedMessageClicked
		postbackDelegate.listener = config.onReplyActionSelected
		linkDelegate.webUriHandler = uriHandler
		// A missing viewSource falls back to DefaultUriHandler.IMAGE.
		linkDelegate.webViewUriHandler = config.viewSource ?: DefaultUriHandler.IMAGE
		linkDelegate.onCarouselAction = config.onCarouselAction as (Any?, Any?) -> Unit
		statusDelegate.handler = uriHandler
		statusDelegate.listener = onFailedMessageClicked
		formDelegate.listener = config.onFormCompleted
		formDelegate.clickListener = config.onFormDisplayedFieldsChanged
		formDelegate.forms = config.state.mapOfDisplayedFields
		typingIndicatorDelegate.listener = config.onRetryLoadMoreClicked
	}

	override fun getItemViewType(position: Int): Int {
		val itemList = currentList
		val delegates = delegatesManager.delegates
		// Delegates are asked in ascending key order, so when several claim an item the lowest
		// view type wins.
		for (i in 0 until delegates.size()) {
			val delegate = delegates.valueAt(i)
			if (delegate != null && delegate.isForViewType(itemList[position], itemList)) {
				return delegates.keyAt(i)
			}
		}
		// No delegate handles the item; fall back to view type 0.
		return 0
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		val itemList = currentList
		// Full binds pass null payloads; partial rebinds use the overload below with
		// RecyclerView's payload list.
		this.delegatesManager.onBindViewHolder(itemList, position, holder, null)
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {
		val itemList = currentList
		this.delegatesManager.onBindViewHolder(itemList, position, holder, payloads)
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		val delegate = this.delegatesManager.delegates.get(viewType)
		// A view type with no registered delegate yields an EmptyViewHolder instead of failing.
		return delegate?.onCreateViewHolder(parent) ?: EmptyViewHolder(parent)
	}

	companion object {
		/**
		 * Lives in the companion because the superclass constructor needs it before instance
		 * fields exist; one instance serves every adapter.
		 */
		internal val diffCallback = MessageDiffCallback()
	}
}
