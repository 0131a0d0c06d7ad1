/*
 * Wraps an action id string as an SdkBase data subtype.
 */
package app.lorlavex.store

data class PostbackSuccess(val actionId: String) : SdkBase()
