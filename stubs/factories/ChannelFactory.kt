// Name for kotlinx-coroutines' Channel(capacity) factory (-1 is CONFLATED), handed on to it.
package factories

import kotlinx.coroutines.channels.Channel

object ChannelFactory {
    @Suppress("UNUSED_PARAMETER")
    @JvmStatic fun create(capacity: Int, onBufferOverflow: Any?, onUndeliveredElement: Any?, defaults: Int): Channel<Any?> = Channel(capacity)
}
