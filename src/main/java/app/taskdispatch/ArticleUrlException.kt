package app.taskdispatch

/** A failure of the app's merged kinds; [kind] tells which (16: an invalid help-centre article URL). */
class ArticleUrlException(message: String, @JvmField val kind: Int) : Exception(message)
