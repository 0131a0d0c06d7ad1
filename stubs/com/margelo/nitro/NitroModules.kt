// Stand-in: the NitroModules native module of a bundled React Native library (the library is not served).
package com.margelo.nitro

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule

class NitroModules(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {
    override fun getName() = "NitroModules"
}
