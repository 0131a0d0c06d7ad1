package threading

import kotlinx.coroutines.CoroutineDispatcher

/** The dispatcher a client's background work runs on. */
class DispatcherHolder(val dispatcher: CoroutineDispatcher)
