// Stand-in: react-native-gesture-handler's event-data builder (not served): the handler's tag; adds no other data.
package app.gesture.data

import com.facebook.react.bridge.WritableMap

open class DataBuilder(@JvmField val handlerTag: Int) {
    open fun buildEventData(eventData: WritableMap) {}
}
