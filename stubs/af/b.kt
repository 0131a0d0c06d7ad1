// Stand-in: a react-native-screens event under its R8 name (not served): a navigation state change of a view.
package af

import com.facebook.react.uimanager.events.Event

class b(surfaceId: Int, viewId: Int, val state: Ye.h_2, val name: String) : Event(surfaceId, viewId)
