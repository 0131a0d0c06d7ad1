/*
 * Serializable model of the help center's article attachments answer, mapping its snake_case JSON
 * keys onto camelCase properties.
 */
package api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The help center's `articles/{id}/attachments/block.json` answer. */
@Serializable
class AttachmentsResponse(@SerialName("article_attachments") val articleAttachments: List<Item>) {
    /**
     * No field has a default, so an attachment missing any of the three fails decoding.
     */
    @Serializable
    class Item(
        val id: Long,
        @SerialName("file_name") val fileName: String,
        @SerialName("content_url") val contentUrl: String,
    )
}
