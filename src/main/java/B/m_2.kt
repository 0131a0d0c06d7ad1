package B

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import zendesk.messaging.android.internal.messagingscreen.MessagingActivity

/** R8's holder of the messaging navigator's helpers. */
object m_2 {
    /** Shows [fragment] (tagged [tag]) in the messaging activity's container. */
    @JvmStatic
    fun P(navigator: FragmentManager, fragment: Fragment, tag: String) {
        navigator.beginTransaction().replace(MessagingActivity.CONTAINER, fragment, tag).commitNow()
    }
}
