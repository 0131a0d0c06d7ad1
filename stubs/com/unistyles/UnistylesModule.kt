// Stand-in: the UnistylesModule native module of a bundled React Native library (the library is not served).
package com.unistyles

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule

class UnistylesModule(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {
    override fun getName() = "Unistyles"
}
