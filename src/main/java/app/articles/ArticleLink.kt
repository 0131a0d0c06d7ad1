package app.articles

import settings.LocaleSetting

/** A help-centre article link: the URL as given, the article's id and the locale it names. */
data class ArticleLink(val url: String, val id: Long, val locale: LocaleSetting)
