/*
 * Typed Intent properties that read and write extras through IntentExtraKey delegates, so sender
 * and viewer share one key string each.
 */
package app.chat.send

import android.content.Intent
import app.util.IntentExtraKey

internal var Intent.uri: String by IntentExtraKey("INTENT_URI")
internal var Intent.privateAttachmentFlag: Boolean by IntentExtraKey("INTENT_PRIVATE_ATTACHMENT_FLAG")
internal var Intent.credentials: String by IntentExtraKey("INTENT_CREDENTIALS")
