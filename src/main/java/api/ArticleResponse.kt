/*
 * Serializable model of the help center's single-article answer, where only the article's body may
 * be absent and then defaults to null.
 */
package api

import kotlinx.serialization.Serializable

/** The help center's `articles/{id}.json` answer. */
@Serializable
class ArticleResponse(val article: Item) {
    @Serializable
    class Item(val id: Long, val title: String, val body: String? = null, val locale: String)
}
