/*
 * Pairs a file with its conversation id as an SdkBase subtype.
 */
package app.lorlavex.store

import java.io.File

data class OpenFileAttachment(val file: File, val conversationId: String) : SdkBase()
