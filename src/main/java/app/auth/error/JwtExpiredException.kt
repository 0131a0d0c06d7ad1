package app.auth.error

/** The user's JWT has expired: the same error as [app.errors.ExpiredTokenException]. */
typealias JwtExpiredException = app.errors.ExpiredTokenException
