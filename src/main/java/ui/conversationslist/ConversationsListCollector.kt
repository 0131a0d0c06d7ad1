/*
 * Collects flow values for the fragment, and the constructor kind decides how each value is read.
 * Kind 0 casts it to screen state and hands it to the list screen, and any other kind casts it to
 * a messaging event and acts on it. A null or wrongly typed value fails the cast and throws.
 */
package ui.conversationslist

import android.os.Build
import app.chat.ui.DispatchingFunction
import kotlinx.coroutines.flow.FlowCollector

internal class ConversationsListCollector(
    private val fragment: ConversationsListFragment,
    private val kind: Int
) : FlowCollector<Any?> {
    override suspend fun emit(p1: Any?) {
        when (kind) {
            0 -> {
                val value = p1 as ConversationsListScreenState
                fragment.conversationListScreen.onState(
                    DispatchingFunction(22, value, fragment)
                )
            }
            else -> {
                // Messaging events other than these two are ignored.
                when (val event = p1 as MessagingEvents) {
                    is PromptNotificationPermissionRequest -> {
                        // The notification permission is only requested on API 33 and above, and
                        // older versions skip the prompt.
                        if (Build.VERSION.SDK_INT >= 33) {
                            fragment.permissionRequester.requestPermission(
                                "android.permission.POST_NOTIFICATIONS",
                                null
                            )
                        }
                    }
                    is OnBackClick -> {
                        fragment.openEntry(event.conversationId)
                    }
                }
            }
        }
    }
}
