package app.jwt

import auth.token.JwtClaims

/** Whether the JWT with [claims] has expired: its exp (epoch seconds) lies in the past. */
internal fun isExpired(claims: JwtClaims): Boolean = claims.exp?.let { it * 1000 < System.currentTimeMillis() } ?: false
