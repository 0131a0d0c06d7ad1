package storage

import model.Article
import java.util.concurrent.ConcurrentHashMap

/** The articles loaded so far, by id; a later save of the same id replaces the earlier one. */
class ArticleStore {
    private val articles = ConcurrentHashMap<Long, Article>()

    fun find(id: Long): Article? = articles[id]

    fun save(article: Article) {
        articles[article.id] = article
    }
}
