package app.lambdas

import app.chat.OpenAttachmentFromFile
import app.chat.UserAccessRevoked
import app.lorlavex.store.FailureResult
import app.lorlavex.store.OpenFileAttachment
import app.lorlavex.store.SdkBase
import app.lorlavex.store.UserAccessRevokedEvent

/** R8's merged event maker: kind 27 opens a downloaded attachment, kind 29 reports revoked access. */
class SharedLambda(private val kind: Int, private val result: Any) {
    operator fun invoke(): SdkBase = when (kind) {
        27 -> (result as OpenAttachmentFromFile).let { OpenFileAttachment(it.file, it.conversationId) }
        else -> UserAccessRevokedEvent(((result as UserAccessRevoked).result as FailureResult).cause)
    }
}
