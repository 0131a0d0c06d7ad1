// Stand-in: React Native's host. It loads no JS: starting it makes the application context, lists the
// packages' native modules (a lazy package's module is created when first asked for, or at start when
// its info says eager), creates their view managers, and gives surfaces whose view is an empty root
// that JS would fill. Reloading drops the context and starts the host anew. It has no inspector target.
package com.facebook.react.runtime

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.widget.FrameLayout
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.defaults.DefaultReactHostDelegate
import com.facebook.react.devsupport.DevSupportManagerBase
import com.facebook.react.fabric.ComponentFactory
import com.facebook.react.uimanager.ViewManager
import modulepackage.LazyModulePackage

class ReactHostImpl(
    @JvmField val context: Context,
    @JvmField val reactHostDelegate: DefaultReactHostDelegate,
    @JvmField val componentFactory: ComponentFactory,
    @JvmField val allowPackagerServerAccess: Boolean,
    @JvmField val useDevSupport: Boolean,
) {
    var currentReactContext: ReactApplicationContext? = null
        private set

    /** Module names in registration order, each with the package that creates it. */
    val moduleRegistry = LinkedHashMap<String, ReactPackage>()
    private val nativeModules = LinkedHashMap<String, NativeModule>()
    val viewManagers = LinkedHashMap<String, ViewManager<*, *>>()
    val devSupportManager = DevSupportManagerBase()

    @Synchronized
    fun start(): ReactApplicationContext {
        currentReactContext?.let { return it }
        val reactContext = ReactApplicationContext(context)
        reactContext.host = this
        currentReactContext = reactContext
        for (reactPackage in reactHostDelegate.reactPackages) {
            if (reactPackage is LazyModulePackage) {
                val infos = reactPackage.getReactModuleInfoProvider()?.getReactModuleInfos().orEmpty()
                for ((name, info) in infos) {
                    moduleRegistry[name] = reactPackage
                    if (info.needsEagerInit) getNativeModule(name)
                }
            } else {
                for (module in reactPackage.createNativeModules(reactContext)) {
                    moduleRegistry[module.getName()] = reactPackage
                    nativeModules[module.getName()] = module.also { it.initialize() }
                }
            }
            for (manager in reactPackage.createViewManagers(reactContext)) viewManagers[manager.getName()] = manager
        }
        return reactContext
    }

    @Synchronized
    fun getNativeModule(name: String): NativeModule? {
        nativeModules[name]?.let { return it }
        val reactContext = currentReactContext ?: return null
        val module = (moduleRegistry[name] as? LazyModulePackage)?.getModule(name, reactContext) ?: return null
        module.initialize()
        nativeModules[name] = module
        return module
    }

    fun <T : NativeModule> getNativeModule(moduleClass: Class<T>): T? =
        moduleRegistry.keys.toList().firstNotNullOfOrNull { name -> getNativeModule(name)?.takeIf { moduleClass.isInstance(it) } }
            ?.let { moduleClass.cast(it) }

    /** Starts the host and gives a surface for the JS app [moduleName]; its view stays empty without JS. */
    fun createSurface(context: Context, moduleName: String, initialProps: Bundle?): ReactSurface {
        start()
        return ReactSurface(moduleName, initialProps, FrameLayout(context))
    }

    fun onHostResume(activity: Activity?) = start().onHostResume(activity)

    fun onHostPause(activity: Activity?) = currentReactContext?.onHostPause()

    fun onHostDestroy(activity: Activity?) = currentReactContext?.onHostDestroy()

    /** Where the JS bundle was last loaded from. */
    var bundleSource: String? = null

    @Synchronized
    fun reload(reason: String): ReactApplicationContext {
        currentReactContext?.onHostDestroy()
        currentReactContext = null
        nativeModules.clear()
        return start()
    }

    /** The host's inspector target: none, as no JS debugger attaches here. */
    fun `getReactHostInspectorTarget$ReactAndroid_release`(): ReactHostInspectorTarget? = null

    companion object {
        /** R8's static: loads [host]'s JS bundle from [sourceUri], starting the host anew. */
        @JvmStatic
        fun D(host: ReactHostImpl?, sourceUri: String?): ReactApplicationContext? {
            host ?: return null
            host.bundleSource = sourceUri
            return host.reload("Load bundle $sourceUri")
        }
    }
}

/** A JS app's root: the view the activity shows. */
class ReactSurface(
    @JvmField val moduleName: String,
    @JvmField val initialProps: Bundle?,
    @JvmField val view: FrameLayout,
)

/** React Native's host inspector target: stopping a background trace leaves tracing off. */
class ReactHostInspectorTarget {
    fun stopBackgroundTrace() = Unit

    fun getTracingState() = com.facebook.react.devsupport.inspector.TracingState.DISABLED
}
