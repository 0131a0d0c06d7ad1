// Stand-in: React Native's ModuleSpec: a module's class (when known) and the provider that creates it.
package com.facebook.react.bridge

import javax.inject.Provider

class ModuleSpec(val type: Class<*>?, val provider: Provider<*>) {
    companion object {
        /** A view manager's spec: its class is known only once the provider has made one. */
        @JvmStatic
        fun viewManagerSpec(provider: Provider<*>): ModuleSpec = ModuleSpec(null, provider)
    }
}
