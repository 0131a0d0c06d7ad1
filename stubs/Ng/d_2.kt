// Stand-in: R8's name for kotlinx-coroutines' channel-as-flow (receiveAsFlow), handed on to the real one.
package Ng

import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

class d_2<T>(channel: ReceiveChannel<T>) : Flow<T> by channel.receiveAsFlow()
