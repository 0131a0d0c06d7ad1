package app.auth

import auth.token.JwtClaims

/** The rules a user's JWT is checked by. */
internal object TokenRules {
    fun isExpired(claims: JwtClaims): Boolean = app.jwt.isExpired(claims)
}
