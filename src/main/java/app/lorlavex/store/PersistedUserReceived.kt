/*
 * Wraps an ImageRecord user value as an SdkBase subtype.
 */
package app.lorlavex.store

import app.conversation.model.ImageRecord

data class PersistedUserReceived(val user: ImageRecord) : SdkBase()
