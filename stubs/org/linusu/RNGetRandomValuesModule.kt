// Stand-in: the RNGetRandomValuesModule native module of a bundled React Native library (the library is not served).
package org.linusu

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule

class RNGetRandomValuesModule(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {
    override fun getName() = "RNGetRandomValues"
}
