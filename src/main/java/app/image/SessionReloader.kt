package app.image

import app.chat.ChatSession
import app.chat.RefreshConversation
import app.conversation.model.Conversation
import app.conversation.model.ImageRecord
import app.dispatch.Dispatcher
import app.locale.LocaleProvider
import app.storage.ConversationRepository
import kotlinx.coroutines.CoroutineScope

/**
 * The conversation kit's reload of a session's state once its connection is back (SuspendTask kind
 * 5): [repository] reads the saved user back and [dispatcher] hears of it; on [scope] the default
 * conversation is refreshed through [session] and the user's locale set to [localeProvider]'s.
 */
class SessionReloader(
    private val session: ChatSession,
    val repository: ConversationRepository,
    val scope: CoroutineScope,
    val localeProvider: LocaleProvider = LocaleProvider(),
) {
    val dispatcher: Dispatcher get() = session.eventDispatcher

    /** Refreshes [user]'s [conversation] through the session, when there is one. */
    suspend fun refreshConversation(user: ImageRecord, conversation: Conversation?): Any? =
        conversation?.let { session.dispatch(RefreshConversation(it.id)) }

    /** Sends [languageTag] to the backend as the user's locale, and keeps it with the user. */
    suspend fun updateLanguage(languageTag: String) {
        repository.updateUser(mapOf("locale" to languageTag))
        repository.userStore.save(repository.getUser().copy(languageTag = languageTag))
    }
}
