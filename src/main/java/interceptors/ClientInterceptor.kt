package interceptors

/** Sets the SDK's client headers on every request. */
typealias ClientInterceptor = app.headers.HeaderInterceptor
