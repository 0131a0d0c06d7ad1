/*
 * Checks, under Robolectric, that the event emitter sends named events to JavaScript and passes
 * dispatched events to the Reanimated module's nodes manager. startedContext builds a React host
 * with only the Reanimated package, a Hermes instance and an asset bundle loader, then starts it.
 * The test uses the returned context three ways: to build the emitter, to read back the recorded
 * JS calls, and to fetch the native module.
 */
package app.zalbebex.events

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactContext.JSCall
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.JSBundleLoader
import com.facebook.react.defaults.DefaultReactHostDelegate
import com.facebook.react.fabric.ComponentFactory
import com.facebook.react.runtime.ReactHostImpl
import com.facebook.react.runtime.hermes.HermesInstance
import com.swmansion.reanimated.ReanimatedModule
import com.swmansion.reanimated.ReanimatedPackage
import dispatch.DispatchedEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ZalbebexEventEmitterTest {
    private fun startedContext(): ReactApplicationContext {
        val app = RuntimeEnvironment.getApplication()
        val loader = JSBundleLoader.createAssetLoader(app, "assets://index.android.bundle", true)
        // The error lambda rethrows whatever the host reports, so a start-up failure fails the
        // test instead of being swallowed.
        val delegate = DefaultReactHostDelegate("index", loader, listOf(ReanimatedPackage()), HermesInstance(null), { throw it }, null)
        return ReactHostImpl(app, delegate, ComponentFactory(), true, false).start()
    }

    @Test
    fun namedEventsReachJsAndDispatchedEventsReachTheNodesManager() {
        val context = startedContext()
        val emitter = ZalbebexEventEmitter(context)
        val data = Arguments.createMap().apply { putInt("height", 320) }
        emitter.emitEvent("onKeyboardMove", data)
        // A named event becomes one emit call on RCTDeviceEventEmitter, with the event name first
        // and the same map instance as its payload.
        assertEquals(listOf(JSCall("RCTDeviceEventEmitter", "emit", listOf("onKeyboardMove", data))), context.jsCalls)

        val event = DispatchedEvent(7, "topScroll")
        // The same event goes out twice, so the nodes manager must keep repeats rather than drop
        // them.
        emitter.dispatchEvent(event)
        emitter.dispatchEvent(event)
        val module = context.getNativeModule(ReanimatedModule::class.java)!!
        // moduleHolder must resolve to the very module registered in the context, or dispatches
        // would land on another nodes manager.
        assertSame(module, emitter.moduleHolder.value)
        assertEquals(listOf(event, event), module.nodesManager!!.dispatchedEvents)
    }
}
