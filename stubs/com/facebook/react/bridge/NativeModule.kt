// Stand-in: React Native's NativeModule (React Native is not served; no JS runs here).
package com.facebook.react.bridge

interface NativeModule {
    fun getName(): String

    fun initialize() {}

    fun invalidate() {}
}

/** Stand-in: React Native's base of the modules that hold their application context. */
abstract class ReactContextBaseJavaModule(@JvmField val reactApplicationContext: ReactApplicationContext) : NativeModule

/** Stand-in: React Native's marker of the interfaces that JS implements. */
interface JavaScriptModule

/** Stand-in: React Native's host lifecycle callbacks. */
interface LifecycleEventListener {
    fun onHostResume()

    fun onHostPause()

    fun onHostDestroy()
}
