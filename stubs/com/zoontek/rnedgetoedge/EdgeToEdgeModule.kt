// Stand-in: the EdgeToEdgeModule native module of a bundled React Native library (the library is not served).
package com.zoontek.rnedgetoedge

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule

class EdgeToEdgeModule(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {
    override fun getName() = "RNEdgeToEdge"
}
