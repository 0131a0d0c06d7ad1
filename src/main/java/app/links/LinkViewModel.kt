package app.links

import dispatch.Dispatcher
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/** What the link screen asks its host for. */
sealed interface LinkEffect

/** Open [url] outside the screen. */
data class OpenUrl(val url: String) : LinkEffect

/** Close the link screen. */
object CloseScreen : LinkEffect

/** A tap on a link to [url]. */
data class LinkClick(val url: String)

enum class LinkAction { SHOW_PREVIOUS }

/** The pages open under the one shown, the last one on top. */
data class LinkState(val pages: List<String>) {
    fun openPages(): List<String> = pages
}

class LinkStateHolder(pages: List<String>) {
    val state = MutableStateFlow(LinkState(pages))
}

/**
 * The link screen: [effects] go to its host, SHOW_PREVIOUS goes back to the page under the one
 * shown, and the session's [conversationEvents] hear of what the user did.
 */
class LinkViewModel(val conversationEvents: Dispatcher, pages: List<String>) {
    val effects = Channel<LinkEffect>(Channel.UNLIMITED)
    val stateHolder = LinkStateHolder(pages)

    fun onAction(action: LinkAction) {
        when (action) {
            LinkAction.SHOW_PREVIOUS -> stateHolder.state.update { LinkState(it.pages.dropLast(1)) }
        }
    }
}
