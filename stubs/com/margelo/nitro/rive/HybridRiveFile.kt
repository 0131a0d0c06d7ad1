// Stand-in: react-native-rive's Nitro Rive file (not served); it counts the refreshes its views are asked for.
package com.margelo.nitro.rive

class HybridRiveFile {
    var refreshes = 0

    fun refreshAfterAssetChange() {
        refreshes++
    }
}
