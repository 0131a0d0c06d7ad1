/*
 * Holds the message log's callbacks and state as untyped fields, each but onLoadMore with a
 * second, role-named property that reads and writes the same field.
 */
package binder

import app.messagelog.MessageLogState

/**
 * R8's merged builder; kind 2 builds the message log's rendering (MessageLogConfig). The screen
 * calls its callbacks by their roles (onReplyActionSelected ...); MessageLogConfig reads them from
 * the fields named as it names them.
 */
class ConversationBinder(@JvmField val kind: Int) {
    /**
     * Each default is a do-nothing lambda of one or two arguments, so an unset callback has no
     * effect.
     */
    @JvmField var onLoadMore: Any? = { _: Any? -> }
    @JvmField var onRetry: Any? = { _: Any? -> }
    @JvmField var dateSource: Any? = null
    @JvmField var viewSource: Any? = null
    @JvmField var onItemTap: Any? = { _: Any? -> }
    @JvmField var onItemLongTap: Any? = { _: Any?, _: Any? -> }
    @JvmField var onAttachmentTap: Any? = { _: Any? -> }
    @JvmField var onAttachmentLongTap: Any? = { _: Any?, _: Any? -> }
    @JvmField var onLinkTap: Any? = { _: Any? -> }
    @JvmField var onRefresh: Any? = {}
    @JvmField var onClose: Any? = {}
    @JvmField var onSelection: Any? = { _: Any?, _: Any? -> }
    @JvmField var onScroll: Any? = { _: Any? -> }
    @JvmField var onVisibilityChange: Any? = { _: Any? -> }
    /**
     * Starts as an empty MessageLogState, which the state alias below reads and writes.
     */
    @JvmField var messageLogState: Any? = MessageLogState()

    /**
     * Each alias delegates to a field reference, so setting onFailedMessageClicked stores into
     * onRetry and reading onRetry returns it.
     */
    var onFailedMessageClicked by this::onRetry
    var uriHandler by this::dateSource
    var webViewUriHandler by this::viewSource
    var onReplyActionSelected by this::onItemTap
    var onCarouselAction by this::onItemLongTap
    var onFileAttachmentClicked by this::onAttachmentTap
    var onSendPostbackMessage by this::onAttachmentLongTap
    var onCopyTextAction by this::onLinkTap
    var onRetryLoadMoreClicked by this::onRefresh
    var onSeeLatestClickedListener by this::onClose
    var onFormCompleted by this::onSelection
    var onFormFocusChangedListener by this::onScroll
    var onFormDisplayedFieldsChanged by this::onVisibilityChange
    var state by this::messageLogState
}
