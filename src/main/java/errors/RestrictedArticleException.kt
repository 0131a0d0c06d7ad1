package errors

/** The help center answered 401: the article is for signed-in users only. */
class RestrictedArticleException(message: String) : Exception(message)
