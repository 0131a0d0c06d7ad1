// Stand-ins: a channel's send side under R8 names (x_2 an element channel, u_2 a sink whose t_2 side takes a
// value through d), as the Compose runtime's merged lambdas use them (internal API).
package Mg

interface x_2

interface u_2

interface t_2 : u_2 {
    fun d(value: Any?)
}

/** R8's name for kotlinx.coroutines' Channel; handed on. */
typealias h_2 = kotlinx.coroutines.channels.Channel<Any?>
