package conversation

import kotlinx.coroutines.flow.StateFlow

/** A conversation as a file cell opens its files: [idState] holds its reply type's value, [local] whether it is on the device only. */
class ConversationInfo(@JvmField val idState: StateFlow<String>, @JvmField val local: Boolean = false)
