package zendesk.messaging.android.internal.conversationscreen

import android.app.Activity

/**
 * Full-screen viewer for an image attachment; Back closes it.
 */
class ImageViewerActivity : Activity()
