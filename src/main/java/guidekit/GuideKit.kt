package guidekit

/** The help-centre (Guide) part of the SDK, as the messaging view model receives it. */
class GuideKit {
    /** Whether [url] is a help-centre article's (its path has /hc/ and /articles/). */
    fun isGuideArticle(url: String): Boolean = "/hc/" in url && "/articles/" in url
}
