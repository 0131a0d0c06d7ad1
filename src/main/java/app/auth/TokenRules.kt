package app.auth

import auth.token.PropertyKind

/** The rules a user's JWT is checked by. */
internal object TokenRules {
    fun isExpired(claims: PropertyKind): Boolean = app.jwt.isExpired(claims)
}
