package app.storage

import app.chat.VisitTypeStore
import app.proactive.ProactiveMessageStore
import storage.Storage

/** The stores a user's session keeps on the device besides the user. */
class LocalStores(storage: Storage) {
    val proactiveMessageStore = ProactiveMessageStore()
    val visitTypeStore = VisitTypeStore(storage)

    fun clearAll() {
        proactiveMessageStore.messages.clear()
        visitTypeStore.clear()
    }
}
