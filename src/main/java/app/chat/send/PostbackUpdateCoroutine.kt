/*
 * Records a postback's new status in a caller-owned map, then rewrites the actions of text and
 * card messages in the log against every recorded status and returns them with a banner flag. The
 * map is changed in place and handed back, so status carries across calls. A second method starts
 * two coroutines that update a view state's layout and attach an input handle.
 */
package app.chat.send

import app.chat.log.MessageLogEntry
import app.chat.log.MessageLogItem
import app.loader.PostbackStatusApplier
import app.model.CardMessageContent
import app.model.MessageAction
import app.model.TextMessageContent
import app.ui.input.InputHandle
import app.ui.layout.LayoutInfo
import app.ui.state.ViewState
import app.ui.unit.DensityInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class PostbackUpdateCoroutine {

	fun updateStatuses(
		postbackStatuses: MutableMap<String, PostbackStatus>,
		postbackId: String?,
		newStatus: PostbackStatus,
		messageLog: List<MessageLogEntry>,
		messageUpdater: PostbackStatusApplier
	): MessageLogEntryUpdatedPostback {
		// The banner stays on only for RESET; VALID and INVALID turn it off even when postbackId
		// is null and nothing is recorded.
		var showBanner = true
		when (newStatus) {
			PostbackStatus.VALID -> {
				postbackId?.let {
					postbackStatuses[it] = PostbackStatus.VALID
				}
				showBanner = false
			}
			PostbackStatus.INVALID -> {
				postbackId?.let {
					postbackStatuses[it] = PostbackStatus.INVALID
				}
				showBanner = false
			}
			PostbackStatus.RESET -> {
				// RESET forgets every recorded status, so the rewrite below applies an empty map.
				postbackStatuses.clear()
			}
		}

		// Entries that are not MessageLogItem, other content types and messages without actions
		// are returned as the same instances.
		val updatedMessages = messageLog.map { entry ->
			if (entry !is MessageLogItem) {
				entry
			} else {
				val message = entry.message
				val content = message.content
				when {
					content is TextMessageContent -> {
						val actions = content.actions
						if (actions != null && actions.isNotEmpty()) {
							val updatedActions = ArrayList<MessageAction>()
							messageUpdater.applyPostbackStatuses(actions, postbackStatuses, updatedActions)
							val updatedContent = content.copy(actions = updatedActions)

							entry.copy(message = message.copy(content = updatedContent))
						} else {
							entry
						}
					}
					content is CardMessageContent -> {
						val actions = content.actions
						if (actions != null && actions.isNotEmpty()) {
							val updatedActions = ArrayList<MessageAction>()
							messageUpdater.applyPostbackStatuses(
								actions,
								postbackStatuses,
								updatedActions
							)
							entry.copy(
								message = message.copy(content = content.copy(actions = updatedActions))
							)
						} else {
							entry
						}
					}
					else -> entry
				}
			}
		}

		return MessageLogEntryUpdatedPostback(ArrayList(updatedMessages), showBanner, postbackStatuses)
	}

	fun launchUpdates(
		scope: CoroutineScope,
		state: ViewState,
		layout: LayoutInfo,
		density: DensityInfo,
		handle: InputHandle
	): Job {
		scope.launch {
			state.updateLayout(layout, density)
		}

		// Only this second Job is returned; the layout update runs as its own child of scope, so
		// cancelling the returned Job leaves it running.
		return scope.launch {
			state.attach(handle)
		}
	}
}
