// Stand-in: react-native-screens' event names (React Native is not served here).
package events

interface EventSpec {
    fun getEventName(): String
    fun getHandlerName(): String
}
