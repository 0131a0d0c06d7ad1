// Stand-in: React Native's ReactContext and ReactApplicationContext. The native modules come from the
// host that started this context; a JS module is a proxy that records each call, as the JS side
// would receive it, and the events dispatched to JS are kept by its event dispatcher.
package com.facebook.react.bridge

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import com.facebook.react.runtime.ReactHostImpl
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList

open class ReactContext(base: Context) : ContextWrapper(base) {
    /** One call that native code made on a JS module: the module, the method and its arguments. */
    data class JSCall(val module: String, val method: String, val args: List<Any?>)

    @JvmField var host: ReactHostImpl? = null
    @JvmField val jsCalls = CopyOnWriteArrayList<JSCall>()
    @JvmField val eventDispatcher = com.facebook.react.uimanager.events.EventDispatcher()
    private val lifecycleListeners = CopyOnWriteArrayList<LifecycleEventListener>()
    var currentActivity: Activity? = null
        private set

    fun hasActiveReactInstance(): Boolean = host != null

    fun addLifecycleEventListener(listener: LifecycleEventListener) {
        lifecycleListeners.add(listener)
    }

    fun removeLifecycleEventListener(listener: LifecycleEventListener) {
        lifecycleListeners.remove(listener)
    }

    fun onHostResume(activity: Activity?) {
        currentActivity = activity
        lifecycleListeners.forEach { it.onHostResume() }
    }

    fun onHostPause() = lifecycleListeners.forEach { it.onHostPause() }

    fun onHostDestroy() {
        lifecycleListeners.forEach { it.onHostDestroy() }
        currentActivity = null
    }

    fun <T : NativeModule> getNativeModule(moduleClass: Class<T>): T? = host?.getNativeModule(moduleClass)

    fun getNativeModule(name: String): NativeModule? = host?.getNativeModule(name)

    fun <T : JavaScriptModule> getJSModule(moduleClass: Class<T>): T =
        moduleClass.cast(
            Proxy.newProxyInstance(moduleClass.classLoader, arrayOf(moduleClass)) { _, method, args ->
                jsCalls.add(JSCall(moduleClass.simpleName, method.name, args?.toList() ?: emptyList()))
                null
            },
        )!!
}

open class ReactApplicationContext(base: Context) : ReactContext(base)
