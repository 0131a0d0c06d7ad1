// Stand-in: react-native-install-referrer's client bridge (not served): the Play referrer client and listener
// classes it reaches by reflection (unset here, as the Play library is not in the build), the client and the
// listener proxy it made.
package referrer

class ReferrerClientBridge {
    @JvmField var client: Any? = null
    @JvmField var listenerProxy: Any? = null
    @JvmField var responseCode: Int? = null

    companion object {
        lateinit var clientClass: Class<*>
        lateinit var listenerClass: Class<*>
    }
}
