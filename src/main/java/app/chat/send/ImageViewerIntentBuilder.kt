/*
 * Builds the Intent that opens ImageViewerActivity with the credentials and, when known, the
 * conversation ID; callers set the image URI and private flag on intent afterwards.
 */
package app.chat.send

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import zendesk.messaging.android.internal.conversationscreen.ImageViewerActivity

internal class ImageViewerIntentBuilder(
    context: FragmentActivity,
    credentials: String,
    conversationId: String?,
) {
    val intent: Intent

    init {
        intent = Intent(context, ImageViewerActivity::class.java)
        intent.credentials = credentials
        // A null conversation ID leaves the extra absent rather than storing null.
        conversationId?.let { intent.putExtra("ConversationFragment.ARG_CONVERSATION_ID", it) }
    }
}
