/*
 * Checks ReactLibraryPackage and ModuleInfoProvider, each of which picks a React Native library by
 * an integer type. The first test compares every package type's native module names, view manager
 * count and unknown-module lookup with fixed tables. The second test shows that creating the
 * screens package's view managers registers lifecycle listeners on the shared context. The third
 * test reads the module info maps for many provider types and checks names, class names and flags.
 */
package app.insets

import com.facebook.react.bridge.ReactApplicationContext
import com.swmansion.rnscreens.utils.ScreenDummyLayoutHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ReactLibraryPackageTest {
    /**
     * One ReactApplicationContext over the Robolectric application is shared by every test in the
     * class.
     */
    private val context = ReactApplicationContext(RuntimeEnvironment.getApplication())

    @Test
    fun eachTypeCreatesItsModulesAndViewManagers() {
        val modules = listOf(
            listOf("RNSModule"), listOf("RNDocumentPicker"), listOf("KeyboardController", "StatusBarManager"),
            listOf("RNCSafeAreaContext"), listOf("RNCConfigModule"), listOf("Unistyles"), listOf("NitroModules"),
            listOf("RNEdgeToEdge"), listOf("RNGetRandomValues"),
        )
        // Indexed by type, in parallel with `modules`: type 0 creates 19 view managers, type 2
        // six, type 3 two, and the rest none.
        val viewManagerCounts = listOf(19, 0, 6, 2, 0, 0, 0, 0, 0)
        for (type in 0..8) {
            val reactPackage = ReactLibraryPackage(type)
            // Compared as lists, so the order of the modules counts too.
            assertEquals("type $type", modules[type], reactPackage.createNativeModules(context).map { it.getName() })
            assertEquals("type $type", viewManagerCounts[type], reactPackage.createViewManagers(context).size)
            // Every type returns null for a module name it does not know.
            assertNull(reactPackage.getModule("Other", context))
        }
        assertEquals(
            listOf("RNCSafeAreaProvider", "RNCSafeAreaView"),
            ReactLibraryPackage(3).createViewManagers(context).map { it.getName() },
        )
    }

    @Test
    fun screensPackageRegistersItsLifecycleListeners() {
        // The flag is reset and the resume count is read first because InsetObserverProxy.instance
        // outlives each test, so only this call's effect is measured.
        InsetObserverProxy.registered = false
        val resumed = InsetObserverProxy.instance.resumed
        ReactLibraryPackage(0).createViewManagers(context)
        assertTrue(InsetObserverProxy.registered)
        // A host resume reaches the proxy's listener and adds exactly one to its count.
        context.onHostResume(null)
        assertEquals(resumed + 1, InsetObserverProxy.instance.resumed)
        assertEquals(context, ScreenDummyLayoutHelper.B0!!.get()!!.x0!!.get())
    }

    @Test
    fun moduleInfoProvidersDescribeEachLibrary() {
        // Types map to their expected module names in order; types 1, 8 and 16 give no modules,
        // and 6, 10 and 15 are checked separately below.
        val names = mapOf(
            0 to listOf("RNSModule"), 1 to emptyList(), 2 to listOf("MirarenApiModule"), 3 to listOf("A0Auth0"),
            4 to listOf("RNCWebViewModule"), 5 to listOf("RNDocumentPicker"), 7 to listOf("ImagePicker"),
            8 to emptyList(), 11 to listOf("Unistyles"), 12 to listOf("NitroModules"), 13 to listOf("RNEdgeToEdge"),
            14 to listOf("RNLocalize"), 16 to emptyList(), 99 to listOf("RNGestureHandlerModule"),
        )
        for ((type, expected) in names) {
            val infos = ModuleInfoProvider(type).getReactModuleInfos()
            // The keys are compared as a list, so the map's order matters.
            assertEquals("type $type", expected, infos.keys.toList())
            // Each info's name must equal the key it is stored under.
            infos.forEach { (name, info) -> assertEquals(name, info.name) }
        }
        // These multi-module types are compared as sets, so their order is not checked.
        assertEquals(setOf("KeyboardController", "StatusBarManager"), ModuleInfoProvider(6).getReactModuleInfos().keys)
        assertEquals(setOf("RNSentry", "RNSentryReplayMask", "RNSentryReplayUnmask"), ModuleInfoProvider(10).getReactModuleInfos().keys)
        assertTrue(ModuleInfoProvider(15).getReactModuleInfos().getValue("RNPermissions").needsEagerInit)
        // Type -1 gives the gesture handler module just as type 99 does in the table above.
        val gestureHandler = ModuleInfoProvider(-1).getReactModuleInfos().getValue("RNGestureHandlerModule")
        assertEquals("com.swmansion.gesturehandler.react.RNGestureHandlerModule", gestureHandler.className)
        // Type 3 reads its one module from the module class's annotation.
        val safeArea = ReactLibraryPackage(3).getReactModuleInfoProvider()!!.getReactModuleInfos().getValue("RNCSafeAreaContext")
        assertTrue(safeArea.canOverrideExistingModule)
    }
}
