// Stand-in: React Native's Fabric component factory and the default components registry.
package com.facebook.react.fabric

class ComponentFactory {
    @JvmField var defaultComponentsRegistered = false
}
