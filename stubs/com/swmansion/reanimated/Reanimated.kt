// Stand-in: react-native-reanimated's package, module and nodes manager (the library is not served).
// No worklets run here: the nodes manager keeps the events it was handed.
package com.swmansion.reanimated

import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.module.model.ReactModuleInfo
import dispatch.DispatchedEvent
import moduleinfo.ModuleInfoSource
import modulepackage.LazyModulePackage

class NodesManager {
    @JvmField val dispatchedEvents = mutableListOf<DispatchedEvent>()

    fun onEventDispatch(event: DispatchedEvent) {
        dispatchedEvents.add(event)
    }
}

class ReanimatedModule(context: ReactApplicationContext) : ReactContextBaseJavaModule(context) {
    @JvmField val nodesManager: NodesManager? = NodesManager()

    override fun getName() = "ReanimatedModule"
}

class ReanimatedPackage : LazyModulePackage() {
    override fun getModule(name: String, context: ReactApplicationContext): NativeModule? =
        if (name == "ReanimatedModule") ReanimatedModule(context) else null

    override fun getReactModuleInfoProvider() = ModuleInfoSource {
        mapOf("ReanimatedModule" to ReactModuleInfo("ReanimatedModule", ReanimatedModule::class.java.name, false, true, true))
    }
}
