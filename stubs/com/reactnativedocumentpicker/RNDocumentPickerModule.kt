// Stand-in: the RNDocumentPickerModule native module of a bundled React Native library (the library is not served).
package com.reactnativedocumentpicker

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import picker.MetadataReader
import picker.PickOptions

class RNDocumentPickerModule(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {
    override fun getName() = "RNDocumentPicker"

    /** The options of the pick in progress. */
    var currentPickOptions: PickOptions? = null
    val metadataGetter = MetadataReader
    val promiseWrapper = PromiseWrapper()
}

/** The JS promise of the call in progress ([callInProgress]); it keeps how it was settled. */
class PromiseWrapper {
    var callInProgress: String? = null
    var resolved: Any? = null
    var rejection: Pair<String, String>? = null

    fun resolve(value: Any?) {
        resolved = value
    }

    fun reject(code: String, message: String, @Suppress("UNUSED_PARAMETER") error: Exception) {
        rejection = code to message
    }
}
