// Stand-in: react-native-rive's RiveReactNativeModule (not served). c and a are the R8-named statics its view-model
// callbacks call with a view's tag, a label and the view model; the stand-in keeps the last call.
package com.rivereactnative

import rive.binding.ViewModelWrapper

class RiveReactNativeModule {
    companion object {
        /** The last call: its name, tag, label and view model. */
        @JvmField var lastCall: List<Any>? = null

        @JvmStatic fun c(tag: String, label: String, wrapper: ViewModelWrapper): Any {
            lastCall = listOf("c", tag, label, wrapper)
            return Unit
        }

        @JvmStatic fun a(tag: String, label: String, wrapper: ViewModelWrapper): Any {
            lastCall = listOf("a", tag, label, wrapper)
            return Unit
        }
    }
}
