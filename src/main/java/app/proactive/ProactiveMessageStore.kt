package app.proactive

import app.conversation.model.Message
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The proactive messages shown to the user, by id; changes run one at a time on [context]. */
class ProactiveMessageStore {
    val context: CoroutineDispatcher = Dispatchers.IO.limitedParallelism(1)
    val messages: MutableMap<Int, Message> = ConcurrentHashMap()
}
