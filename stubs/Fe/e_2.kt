// Stand-in: react-native-screens' sheet detent/scroll event (React Native is not served), keeping what it carries.
package Fe

import com.facebook.react.uimanager.events.Event

class e_2(surfaceId: Int, viewTag: Int, val fraction: Float, val first: Boolean, val second: Boolean, val position: Short) :
    Event(surfaceId, viewTag)
