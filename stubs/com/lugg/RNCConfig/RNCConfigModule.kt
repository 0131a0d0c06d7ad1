// Stand-in: the RNCConfigModule native module of a bundled React Native library (the library is not served).
package com.lugg.RNCConfig

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule

class RNCConfigModule(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {
    override fun getName() = "RNCConfigModule"
}
