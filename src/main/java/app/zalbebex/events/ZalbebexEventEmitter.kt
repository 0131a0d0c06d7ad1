/*
 * Sends events two ways. emitEvent passes a name and map to JS through RCTDeviceEventEmitter.
 * dispatchEvent hands the dispatched event to the ReanimatedModule's nodes manager, which is
 * looked up lazily and kept in moduleHolder. No call order is required between the two methods.
 */
package app.zalbebex.events

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.swmansion.reanimated.ReanimatedModule
import dispatch.DispatchedEvent
import forwarding.EventForwarder
import holders.ValueHolder

/**
 * Named events go to JS through RCTDeviceEventEmitter, and dispatched events go to Zalbebex's
 * nodes manager.
 */
class ZalbebexEventEmitter(@JvmField val reactContext: ReactApplicationContext) : EventForwarder {
    /**
     * It starts empty and is filled on the first dispatch that finds the module.
     */
    @JvmField
    val moduleHolder = ValueHolder()

    override fun emitEvent(eventName: String, eventData: WritableMap) {
        (
            reactContext
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)
                as DeviceEventManagerModule.RCTDeviceEventEmitter
        )
            .emit(eventName, eventData)
    }

    override fun dispatchEvent(eventHandler: DispatchedEvent) {
        val holder = moduleHolder

        // the Zalbebex module is looked up once and cached
        if (holder.value == null) {
            // If the lookup returns null, the holder stays empty and the lookup is tried again on
            // the next dispatch.
            holder.value =
                reactContext.getNativeModule(ReanimatedModule::class.java)
        }
        // A missing module or nodes manager makes the dispatch a silent no-op.
        val zalbebexModule = holder.value as ReanimatedModule?
        zalbebexModule?.nodesManager?.onEventDispatch(eventHandler)
    }
}
