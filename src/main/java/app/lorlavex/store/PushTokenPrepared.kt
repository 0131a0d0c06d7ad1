/*
 * Wraps a push notification token string as an SdkBase subtype.
 */
package app.lorlavex.store

data class PushTokenPrepared(val pushNotificationToken: String) : SdkBase()
