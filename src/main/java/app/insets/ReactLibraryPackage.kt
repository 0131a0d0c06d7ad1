/*
 * Stands in for one of several bundled React Native libraries, chosen by an integer fixed at
 * construction, and answers three package queries for it: which view managers to create, which
 * native module to build for a name, and where the module descriptors come from. The three methods
 * switch on the selector independently, so the same number means different things in each. For
 * example, package selector 2 returns keyboard view managers, builds KeyboardController and
 * StatusBarManager modules, and reads descriptors from ModuleInfoProvider(6). Selector 0 also
 * performs setup with side effects when its view managers are created, including shared state in
 * InsetObserverProxy.
 */
package app.insets

import android.util.Log
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.uimanager.ViewManager
import com.lugg.RNCConfig.RNCConfigModule
import com.margelo.nitro.NitroModules
import com.reactnativedocumentpicker.RNDocumentPickerModule
import com.reactnativekeyboardcontroller.KeyboardBackgroundViewManager
import com.reactnativekeyboardcontroller.KeyboardControllerModule
import com.reactnativekeyboardcontroller.KeyboardControllerViewManager
import com.reactnativekeyboardcontroller.KeyboardGestureAreaViewManager
import com.reactnativekeyboardcontroller.KeyboardToolbarGroupViewManager
import com.reactnativekeyboardcontroller.OverKeyboardViewManager
import com.reactnativekeyboardcontroller.StatusBarManagerCompatModule
import com.swmansion.rnscreens.ModalScreenViewManager
import com.swmansion.rnscreens.ScreenContainerViewManager
import com.swmansion.rnscreens.ScreenContentWrapperManager
import com.swmansion.rnscreens.ScreenFooterManager
import com.swmansion.rnscreens.ScreenStackHeaderConfigViewManager
import com.swmansion.rnscreens.ScreenStackHeaderSubviewManager
import com.swmansion.rnscreens.ScreenStackViewManager
import com.swmansion.rnscreens.ScreenViewManager
import com.swmansion.rnscreens.ScreensModule
import com.swmansion.rnscreens.SearchBarManager
import com.swmansion.rnscreens.gamma.modals.formsheet.FormSheetContentWrapperViewManager
import com.swmansion.rnscreens.gamma.modals.formsheet.FormSheetHostViewManager
import com.swmansion.rnscreens.gamma.scrollviewmarker.ScrollViewMarkerViewManager
import com.swmansion.rnscreens.gamma.stack.header.config.StackHeaderConfigViewManager
import com.swmansion.rnscreens.gamma.stack.header.subview.StackHeaderSubviewViewManager
import com.swmansion.rnscreens.gamma.stack.host.StackHostViewManager
import com.swmansion.rnscreens.gamma.stack.screen.StackScreenViewManager
import com.swmansion.rnscreens.gamma.tabs.host.TabsHostViewManager
import com.swmansion.rnscreens.gamma.tabs.screen.TabsScreenViewManager
import com.swmansion.rnscreens.safearea.SafeAreaViewManager
import com.swmansion.rnscreens.utils.ScreenDummyLayoutHelper
import com.th3rdwave.safeareacontext.SafeAreaContextModule
import com.th3rdwave.safeareacontext.SafeAreaProviderManager
import com.unistyles.UnistylesModule
import com.zoontek.rnedgetoedge.EdgeToEdgeModule
import com.reactnativekeyboardcontroller.ClippingScrollViewDecoratorViewManager
import java.lang.ref.WeakReference
import layout.LayoutHelperState
import moduleannotation.ModuleSpec
import moduleinfo.ModuleInfoSource
import moduleinfotable.ModuleInfoTable
import modulepackage.LazyModulePackage
import org.linusu.RNGetRandomValuesModule

// `type` selects which bundled library's package this instance stands for.
class ReactLibraryPackage(private val type: Int) : LazyModulePackage() {
    /**
     * Only selectors 0, 2 and 3 return their own managers, and every other value delegates to
     * LazyModulePackage. Each call builds fresh manager instances. For selector 0, each call also
     * creates and registers another helper and re-registers the proxy, which triggers the warning
     * below.
     */
    public override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> = when (type) {
        0 -> {
            // The helper is configured inside apply so that it is fully set up, including the
            // native library load, before it is attached to the context as a lifecycle listener.
            val dummyLayoutHelper =
                ScreenDummyLayoutHelper().apply {
                    w0 = LayoutHelperState.INITIAL
                    x0 = WeakReference(reactContext)
                    // A missing native library only logs a warning; the helper's setup continues
                    // and the view managers are still returned.
                    try {
                        System.loadLibrary("react_codegen_rnscreens")
                    } catch (e: UnsatisfiedLinkError) {
                        Log.w(
                            "ScreenDummyLayoutHelper",
                            "[RNScreens] Failed to load react_codegen_rnscreens library.",
                        )
                    }
                    ScreenDummyLayoutHelper.B0 = WeakReference(this)
                    b(reactContext)
                }
    
            reactContext.addLifecycleEventListener(dummyLayoutHelper)
    
            // InsetObserverProxy.registered is shared by every context. If it is still true from
            // an earlier context, only a warning is logged, and the proxy is then marked
            // registered and attached to this context regardless.
            InsetObserverProxy.instance.apply {
                if (InsetObserverProxy.registered) {
                    Log.w(
                        "[RNScreens]",
                        "InsetObserverProxy registers on new context while it has not " +
                                "been invalidated on the old one. Please report this as issue at " +
                                "https://github.com/software-mansion/react-native-screens/issues",
                    )
                }
                InsetObserverProxy.registered = true
                reactContext.addLifecycleEventListener(this)
            }
    
            // These are nineteen managers from the screens library. SafeAreaViewManager here is
            // the imported screens class, not the safe-area-context one that selector 3 names by
            // its full path.
            listOf(
                ScreenContainerViewManager(),
                ScreenViewManager(),
                ModalScreenViewManager(),
                ScreenStackViewManager(),
                ScreenStackHeaderConfigViewManager(),
                ScreenStackHeaderSubviewManager(),
                SearchBarManager(),
                ScreenFooterManager(),
                ScreenContentWrapperManager(),
                TabsHostViewManager(),
                TabsScreenViewManager(),
                SafeAreaViewManager(),
                StackHostViewManager(),
                StackScreenViewManager(),
                ScrollViewMarkerViewManager(),
                StackHeaderConfigViewManager(),
                StackHeaderSubviewViewManager(),
                FormSheetHostViewManager(),
                FormSheetContentWrapperViewManager(),
            )
        }
        1 -> super.createViewManagers(reactContext)
        // The six keyboard view managers are passed as one array to d_2.t, and this branch returns
        // its result as the manager list.
        2 -> com.bumptech.glide.d_2.t(arrayOf(
            KeyboardControllerViewManager(),
            KeyboardGestureAreaViewManager(),
            OverKeyboardViewManager(),
            KeyboardBackgroundViewManager(),
            ClippingScrollViewDecoratorViewManager(),
            KeyboardToolbarGroupViewManager(),
        ))
        // The fully qualified name is needed because the imported SafeAreaViewManager belongs to
        // the screens library used by selector 0.
        3 -> listOf(
            SafeAreaProviderManager(),
            com.th3rdwave.safeareacontext.SafeAreaViewManager()
        )
        // Selectors 4 to 16 and the else branch all reach the same superclass call as selector 1.
        4 -> super.createViewManagers(reactContext)
        5 -> super.createViewManagers(reactContext)
        6 -> super.createViewManagers(reactContext)
        7 -> super.createViewManagers(reactContext)
        8 -> super.createViewManagers(reactContext)
        9 -> super.createViewManagers(reactContext)
        10 -> super.createViewManagers(reactContext)
        11 -> super.createViewManagers(reactContext)
        12 -> super.createViewManagers(reactContext)
        13 -> super.createViewManagers(reactContext)
        14 -> super.createViewManagers(reactContext)
        15 -> super.createViewManagers(reactContext)
        16 -> super.createViewManagers(reactContext)
        else -> super.createViewManagers(reactContext)
    }

    /**
     * The selector picks a library, then the name must exactly match one of that library's literal
     * module names, otherwise null is returned. Each matching call creates a new module instance,
     * and every selector outside 0 to 7 shares the RNGetRandomValues branch. These names must
     * agree with the descriptor keys for the same selector. For example, StatusBarManager yields
     * StatusBarManagerCompatModule under selector 2 but null under selector 0.
     */
    override fun getModule(name: String, context: ReactApplicationContext): NativeModule? =
        when (type) {
            0 -> when (name) {
                "RNSModule" -> ScreensModule(context)
                else -> null
            }
            1 -> when (name) {
                "RNDocumentPicker" -> RNDocumentPickerModule(context)
                else -> null
            }
            2 -> when (name) {
                "KeyboardController" -> KeyboardControllerModule(context)
                "StatusBarManager" -> StatusBarManagerCompatModule(context)
                else -> null
            }
            3 -> when (name) {
                "RNCSafeAreaContext" -> SafeAreaContextModule(context)
                else -> null
            }
            4 -> when (name) {
                "RNCConfigModule" -> RNCConfigModule(context)
                else -> null
            }
            5 -> when (name) {
                "Unistyles" -> UnistylesModule(context)
                else -> null
            }
            6 -> when (name) {
                "NitroModules" -> NitroModules(context)
                else -> null
            }
            7 -> when (name) {
                "RNEdgeToEdge" -> EdgeToEdgeModule(context)
                else -> null
            }
            else -> when (name) {
                "RNGetRandomValues" -> RNGetRandomValuesModule(context)
                else -> null
            }
        }

    /**
     * Package selectors map to different provider selectors: 0 to 0, 1 to 5, 2 to 6, 5 to 11, 6 to
     * 12 and 7 to 13. Each of these yields exactly the names that getModule accepts for that
     * package selector, such as RNDocumentPicker for selector 1.
     */
    override fun getReactModuleInfoProvider(): ModuleInfoSource? = when (type) {
        0 -> ModuleInfoProvider(0)
        1 -> ModuleInfoProvider(5)
        2 -> ModuleInfoProvider(6)
        // Selector 3 reads its descriptor from SafeAreaContextModule's ModuleSpec annotation at
        // call time. The key and name come from the annotation, and getModule matches that name
        // against RNCSafeAreaContext. The override flag is forced to true instead of being read
        // from the annotation.
        3 -> {
            // Module details are read from the annotation on each listed module class.
            val moduleClasses = arrayOf<Class<*>>(SafeAreaContextModule::class.java)
            val map = HashMap<String, ReactModuleInfo>()
            // The array has one element, so only index 0 is read; adding classes to it would not
            // register them without a loop.
            val moduleClass = moduleClasses[0]
            val annotation = moduleClass.getAnnotation(ModuleSpec::class.java)
            // Without the annotation nothing is added and the map passed on stays empty. This
            // differs from the force-unwrapped lookup in ModuleInfoProvider's fallback branch,
            // which throws instead.
            if (annotation != null) {
                map[annotation.name] = ReactModuleInfo(
                    annotation.name,
                    moduleClass.name,
                    true,
                    annotation.needsEagerInit,
                    true,
                )
            }
            // The map and the value 2 are passed to e_2, and its return value is this selector's
            // descriptor source.
            com.swmansion.zalbebex.e_2(map, 2)
        }
        // Selector 4 and every selector not handled above take their descriptors from
        // ModuleInfoTable, with table selectors 3 and 4, instead of ModuleInfoProvider.
        4 -> ModuleInfoTable(3)
        5 -> ModuleInfoProvider(11)
        6 -> ModuleInfoProvider(12)
        7 -> ModuleInfoProvider(13)
        else -> ModuleInfoTable(4)
    }
}
