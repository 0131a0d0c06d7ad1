/*
 * Extension getters on MessageLogConfig that give its own properties a second name. Each getter
 * reads the property at the moment it is called, so nothing is stored here and both names always
 * return the same value.
 */
package app.chat.send

import app.messagelog.MessageLogConfig

// The message log rendering's callbacks under the roles the screen gives them (see binder.ConversationBinder).
internal val MessageLogConfig.onReplyActionSelected get() = onItemTap
internal val MessageLogConfig.onFailedMessageClicked get() = onRetry
internal val MessageLogConfig.onCarouselAction get() = onItemLongTap
internal val MessageLogConfig.onFormCompleted get() = onSelection
internal val MessageLogConfig.uriHandler get() = dateSource
internal val MessageLogConfig.onFormFocusChangedListener get() = onScroll
internal val MessageLogConfig.onFormDisplayedFieldsChanged get() = onVisibilityChange
internal val MessageLogConfig.onRetryLoadMoreClicked get() = onRefresh
internal val MessageLogConfig.onSeeLatestClickedListener get() = onClose
internal val MessageLogConfig.onCopyTextAction get() = onLinkTap
internal val MessageLogConfig.onFileAttachmentClicked get() = onAttachmentTap
/**
 * state is the same value as messageLogState, not a separate field.
 */
internal val MessageLogConfig.state get() = messageLogState
