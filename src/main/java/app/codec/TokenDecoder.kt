package app.codec

/** Reads the claims of a JWT: the same decoder as [app.util.JwtDecoder]. */
typealias TokenDecoder = app.util.JwtDecoder
