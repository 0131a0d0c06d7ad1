package model

/** A help-center article in one locale, with its attachments. */
data class Article(
    val id: Long,
    val title: String,
    val body: String,
    val locale: String,
    val attachments: List<Attachment>,
) {
    data class Attachment(val id: Long, val fileName: String, val contentUrl: String)
}
