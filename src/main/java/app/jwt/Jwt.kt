package app.jwt

import auth.token.PropertyKind

/** Whether the JWT with [claims] has expired: its exp (epoch seconds) lies in the past. */
internal fun isExpired(claims: PropertyKind): Boolean = claims.exp?.let { it * 1000 < System.currentTimeMillis() } ?: false
