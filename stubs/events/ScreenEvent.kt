// Stand-in: react-native-screens' screen events (React Native is not served), one class by kind; kind 2 is a menu
// item press, [id] the item's.
package events

import com.facebook.react.uimanager.events.Event

class ScreenEvent(val id: String, surfaceId: Int, viewTag: Int, val kind: Int) : Event(surfaceId, viewTag)
