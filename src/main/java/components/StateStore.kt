package components

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The SDK's app-wide state store: [online] tells whether the device has a network, watched from
 * [start] to [stop] (starting twice watches once). Made with a kind instead of a Context, it is R8's
 * merged holder of seven parts of a session, [first] to [seventh], and watches nothing.
 */
class StateStore {
    @JvmField var first: Any? = null
    @JvmField var second: Any? = null
    @JvmField var third: Any? = null
    @JvmField var fourth: Any? = null
    @JvmField var fifth: Any? = null
    @JvmField var sixth: Any? = null
    @JvmField var seventh: Any? = null

    val online = MutableStateFlow(true)
    private var manager: ConnectivityManager? = null
    private var watching = false
    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            online.value = true
        }

        override fun onLost(network: Network) {
            online.value = false
        }
    }

    constructor(kind: Int)

    constructor(context: Context) {
        manager = context.getSystemService(ConnectivityManager::class.java)
    }

    @Synchronized
    fun start() {
        if (watching) return
        manager?.registerDefaultNetworkCallback(callback)
        watching = true
    }

    @Synchronized
    fun stop() {
        if (!watching) return
        manager?.unregisterNetworkCallback(callback)
        watching = false
    }
}
