/*
 * Postback result of both messages in old-then-new order; each flag is true exactly when its
 * action is non-null, as getPostbackAction builds them.
 */
package app.chat.send

import app.conversation.model.ButtonMessage

internal data class PostbackDiffData(
    val isOldPostbackMessageAction: Boolean,
    val isNewPostbackMessageAction: Boolean,
    val oldPostbackMessageAction: ButtonMessage?,
    val newPostbackMessageAction: ButtonMessage?,
)
