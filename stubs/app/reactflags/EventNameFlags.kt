// Stand-in: React Native's feature flags for event names (ReactNativeFeatureFlags): renaming is
// supported and the "top" prefix is on, as in the New Architecture.
package app.reactflags

object EventNameFlags {
    @JvmStatic fun isEventRenamingSupported() = true

    @JvmStatic fun isTopPrefixEnabled() = true
}
