// Stand-in: React Native's default host delegate: the JS entry, the bundle, the packages and the runtime.
package com.facebook.react.defaults

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.JSBundleLoader
import com.facebook.react.fabric.ComponentFactory
import com.facebook.react.runtime.hermes.HermesInstance

class DefaultReactHostDelegate(
    @JvmField val jsMainModulePath: String,
    @JvmField val jsBundleLoader: JSBundleLoader,
    @JvmField val reactPackages: List<ReactPackage>,
    @JvmField val jsRuntimeFactory: HermesInstance,
    @JvmField val exceptionHandler: (Exception) -> Unit,
    @JvmField val turboModuleManagerDelegateBuilder: Any?,
)

object DefaultComponentsRegistry {
    @JvmStatic
    fun register(componentFactory: ComponentFactory) {
        componentFactory.defaultComponentsRegistered = true
    }
}
