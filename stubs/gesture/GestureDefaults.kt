// Stand-in: react-native-gesture-handler's defaults (not served): the origin a handler's check reads.
package gesture

object GestureDefaults {
    @JvmField val origin = 0
}
