// Stand-in: React Native's pointer-events and Fabric view state types; H_2 is ThemedReactContext's R8 name.
package com.facebook.react.uimanager

import com.facebook.react.bridge.WritableMap

typealias H_2 = ThemedReactContext

enum class PointerEvents { NONE, BOX_NONE, BOX_ONLY, AUTO }

interface ReactPointerEventsView {
    fun getPointerEvents(): PointerEvents
}

interface StateWrapper {
    fun updateState(map: WritableMap)
}

/** The state Fabric keeps for a view: the last map the view sent. */
class StateWrapperImpl : StateWrapper {
    var stateData: WritableMap? = null
        private set

    override fun updateState(map: WritableMap) {
        stateData = map
    }
}
