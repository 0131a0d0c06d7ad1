// Stand-in: the RNDocumentPickerModule native module of a bundled React Native library (the library is not served).
package com.reactnativedocumentpicker

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule

class RNDocumentPickerModule(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {
    override fun getName() = "RNDocumentPicker"
}
