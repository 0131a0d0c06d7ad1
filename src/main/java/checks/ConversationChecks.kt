package checks

import conversation.ConversationInfo

object ConversationChecks {
    /** Whether [info]'s conversation is on the device only. */
    @JvmStatic
    fun isLocal(info: ConversationInfo): Boolean = info.local
}
