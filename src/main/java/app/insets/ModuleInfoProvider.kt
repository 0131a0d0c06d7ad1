/*
 * Supplies, per integer selector, a fixed table of native module descriptors keyed by module name,
 * where each key equals both the descriptor's name and its class-name string except in the
 * fallback branch. The selector is fixed at construction, so an instance always answers with the
 * same set of names. Selectors 1, 8, 9 and 16 give empty tables, and any value outside 0 to 16
 * falls through to a single gesture handler entry read from a class annotation.
 * ReactLibraryPackage creates instances with selectors 0, 5, 6, 11, 12 and 13, and each pairs with
 * a getModule branch that builds modules under the same names.
 */
package app.insets

import com.facebook.react.module.model.ReactModuleInfo
import com.swmansion.gesturehandler.react.RNGestureHandlerModule
import moduleannotation.ModuleSpec
import moduleinfo.ModuleInfoSource

// `type` selects which bundled library's native modules this provider describes.
class ModuleInfoProvider(private val type: Int) : ModuleInfoSource {
    /**
     * Each call evaluates the branch again, so the map-building branches return a new map every
     * time. In every entry the third and fourth constructor flags hold the values that the
     * fallback branch fills from canOverrideExistingModule and needsEagerInit, and the last flag
     * is true in every entry.
     */
    override fun getReactModuleInfos(): Map<String, ReactModuleInfo> = when (type) {
        0 -> {
            val map = HashMap<String, ReactModuleInfo>()
            map["RNSModule"] = ReactModuleInfo(
                "RNSModule",
                "RNSModule",
                false,
                false,
                true,
            )
            map
        }

        // Selector 1 declares no modules, and callers get an empty map rather than null.
        1 -> emptyMap()

        2 -> {
            mapOf(
                "MirarenApiModule" to
                    ReactModuleInfo(
                        "MirarenApiModule",
                        "MirarenApiModule",
                        false,
                        false,
                        true,
                    )
            )
        }

        3 -> {
            // A LinkedHashMap keeps insertion order, but with a single entry it iterates the same
            // way as the HashMap branches.
            val map = LinkedHashMap<String, ReactModuleInfo>()
            map["A0Auth0"] = ReactModuleInfo(
                "A0Auth0",
                "A0Auth0",
                false,
                false,
                true,
            )
            map
        }

        4 -> {
            val map = HashMap<String, ReactModuleInfo>()
            map["RNCWebViewModule"] = ReactModuleInfo(
                "RNCWebViewModule",
                "RNCWebViewModule",
                false,
                false,
                true,
            )
            map
        }

        5 -> {
            mapOf(
                "RNDocumentPicker" to
                    ReactModuleInfo(
                    "RNDocumentPicker",
                    "RNDocumentPicker",
                    false,
                    false,
                    true,
                ))
        }

        6 -> {
            val map = HashMap<String, ReactModuleInfo>()
            map["KeyboardController"] = ReactModuleInfo(
                "KeyboardController",
                "KeyboardController",
                false,
                false,
                true,
            )
            // Unlike KeyboardController just above, this entry sets the override flag to true, so
            // it may replace an existing module already registered as StatusBarManager. The
            // package's getModule builds StatusBarManagerCompatModule for this name.
            map["StatusBarManager"] = ReactModuleInfo(
                "StatusBarManager",
                "StatusBarManager",
                true,
                false,
                true,
            )
            map
        }

        7 -> {
            val map = HashMap<String, ReactModuleInfo>()
            map["ImagePicker"] = ReactModuleInfo(
                "ImagePicker",
                "ImagePicker",
                false,
                false,
                true,
            )
            map
        }
        // Selectors 8, 9 and 16 build empty maps, the same result as selector 1.
        8 -> HashMap<String, ReactModuleInfo>()
        9 -> HashMap<String, ReactModuleInfo>()
        10 -> {
            val map = HashMap<String, ReactModuleInfo>()
            map["RNSentry"] = ReactModuleInfo(
                "RNSentry",
                "RNSentry",
                false,
                false,
                true,
            )
            map["RNSentryReplayMask"] = ReactModuleInfo(
                "RNSentryReplayMask",
                "RNSentryReplayMask",
                false,
                false,
                true,
            )
            map["RNSentryReplayUnmask"] = ReactModuleInfo(
                "RNSentryReplayUnmask",
                "RNSentryReplayUnmask",
                false,
                false,
                true,
            )
            map
        }
        11 -> {
            // Unistyles is the only fixed entry with both the override flag and the
            // eager-initialization flag set. It may replace an existing module of the same name
            // and is created at startup rather than on first use.
            mapOf("Unistyles" to
                ReactModuleInfo(
                    "Unistyles",
                    "Unistyles",
                    true,
                    true,
                    true,
                ))
        }
        12 -> {
            val map = HashMap<String, ReactModuleInfo>()
            map["NitroModules"] = ReactModuleInfo(
                "NitroModules",
                "NitroModules",
                false,
                false,
                true,
            )
            map
        }
        13 -> {
            // RNEdgeToEdge, like RNLocalize and RNPermissions below, sets only the
            // eager-initialization flag.
            mapOf("RNEdgeToEdge" to
                ReactModuleInfo(
                    "RNEdgeToEdge",
                    "RNEdgeToEdge",
                    false,
                    true,
                    true,
                ))
        }
        14 -> {
            val map = HashMap<String, ReactModuleInfo>()
            map["RNLocalize"] = ReactModuleInfo(
                "RNLocalize",
                "RNLocalize",
                false,
                true,
                true,
            )
            map
        }
        15 -> {
            val map = HashMap<String, ReactModuleInfo>()
            map["RNPermissions"] = ReactModuleInfo(
                "RNPermissions",
                "RNPermissions",
                false,
                true,
                true,
            )
            map
        }
        16 -> HashMap<String, ReactModuleInfo>()
        else -> {
            mapOf(
                "RNGestureHandlerModule" to
                    run {
                        // Module details come from the annotation on the gesture handler module class.
                        val annotation = RNGestureHandlerModule::class.java.getAnnotation(ModuleSpec::class.java)!!
                        // The annotation lookup is force-unwrapped, so a class without ModuleSpec
                        // throws NullPointerException here. The map key stays the literal name
                        // even if annotation.name differs, and the class name is the fully
                        // qualified Java name.
                        ReactModuleInfo(
                            annotation.name,
                            RNGestureHandlerModule::class.java.name,
                            annotation.canOverrideExistingModule,
                            annotation.needsEagerInit,
                            true,
                        )
                    })
        }
    }
}
