// Stand-in: react-native-screens' sheet view (React Native is not served): the event dispatcher its sheet events go to.
package De

import android.content.Context
import android.widget.FrameLayout
import com.facebook.react.uimanager.events.EventDispatcher

open class v_2(context: Context) : FrameLayout(context) {
    @JvmField var reactEventDispatcher: EventDispatcher? = null
}
