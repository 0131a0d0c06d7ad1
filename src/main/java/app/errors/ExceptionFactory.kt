package app.errors

/**
 * The app's merged exception: kind tells which failure it stands for (21 after a runtime error that never
 * returns, 22 for a `when` that matched no branch).
 */
class ExceptionFactory(val kind: Int) : RuntimeException()
