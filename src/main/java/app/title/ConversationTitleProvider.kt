package app.title

import android.content.Context
import app.lorlavex.store.ConversationApi
import app.settings.MessagingSettings
import java.text.DateFormat
import java.util.Date

/** Titles of the conversation screen, and the app and user details shown beside them. */
class ConversationTitleProvider(private val context: Context, private val settings: MessagingSettings, private val api: ConversationApi) {
    /** A conversation's title: its description, else its last update's date, else [fallback]. */
    fun getTitle(description: String?, lastUpdatedAt: Date?, fallback: String): String =
        description ?: lastUpdatedAt?.let { formatDate(DATE_TITLE, it, true) } ?: fallback

    /** [date] put into the string [resId], with its time when [withTime]. */
    fun formatDate(resId: Int, date: Date, withTime: Boolean): String {
        val format = if (withTime) DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT) else DateFormat.getDateInstance()
        return context.getString(resId, format.format(date))
    }

    suspend fun getUserTitle(): String? = api.getCurrentUser()?.externalId

    suspend fun getIntegrationType(): String = api.getSettings().app.id

    suspend fun getAppGroupInfo(): String = settings.description

    suspend fun getAppTitle(): String = settings.title

    companion object {
        const val DATE_TITLE = 2131886827
    }
}
