package app.processing

/** The claims of a user's JWT. */
internal typealias TokenClaims = auth.token.JwtClaims
