// Stand-in: react-native-netinfo's network-callback connectivity receiver (not served): the network it follows,
// its capabilities and the change notices it sends.
package connectivity

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

class NetworkMonitor(@JvmField val connectivityManager: ConnectivityManager, @JvmField val network: Network?) {
    @JvmField var capabilities: NetworkCapabilities? = null
    var changes = 0

    fun notifyChange() {
        changes++
    }
}
