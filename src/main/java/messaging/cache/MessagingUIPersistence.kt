/*
 * Serializable per-conversation UI cache holding unsent composer text plus stored forms keyed by
 * string.
 */
package messaging.cache

import kotlinx.serialization.Serializable

@Serializable
internal data class MessagingUIPersistence(
    val conversationId: String,
    val composerText: String = "",
    val forms: Map<String, StoredForm> = mutableMapOf(),
)
