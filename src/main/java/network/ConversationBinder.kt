package network

import android.content.Context

/** Binds a conversation to the device's services through its [context]. */
class ConversationBinder(val context: Context)
