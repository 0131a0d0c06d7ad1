// Stand-in: react-native-screens' holder of a view's Fabric state (the library is not served).
package viewstate

class StateWrapperHolder(@JvmField val enabled: Boolean) {
    @JvmField var wrapper: Any? = null
}
