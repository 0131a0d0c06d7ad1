/*
 * Wraps a Throwable cause as an SdkBase data subtype.
 */
package app.lorlavex.store

data class PostbackFailure(val cause: Throwable) : SdkBase()
