// Stand-in: react-native-screens' navigation-state event under R8's name (not served).
package af

import com.facebook.react.uimanager.events.Event

class c_2(surfaceId: Int, viewTag: Int, val navState: Ye.h_2, val previous: Ye.l_2, val next: Ye.k_2) : Event(surfaceId, viewTag)
