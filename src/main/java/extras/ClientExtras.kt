package extras

import android.content.Context
import app.chat.ChatSession
import app.lorlavex.LorlaVex
import app.lorlavex.store.ChatServiceImpl
import assembly.ClientAssembly

/** An initialised client's parts: the user's [session], its conversation [api] and the [lorlaVex] kit the screens use. */
class ClientExtras(
    val context: Context?,
    val session: ChatSession?,
    val api: ChatServiceImpl?,
    val lorlaVex: LorlaVex?,
    val assembly: ClientAssembly?,
) {
    companion object {
        val DEFAULT = ClientExtras(null, null, null, null, null)
    }
}
