package app.messagelog

import buttonbanner.ButtonBannerRendering
import zendesk.messaging.android.internal.conversationscreen.messagelog.MessageLogView

/** R8's merged rendering update of the message log's views; kind 4 hides the see-latest banner. */
class MessageLogViewAction(@JvmField val view: MessageLogView, @JvmField val kind: Int) : (Any?) -> Any? {
    override fun invoke(rendering: Any?): Any? {
        val banner = rendering as ButtonBannerRendering
        return ButtonBannerRendering(banner.toBuilder().also { it.Y_3 = banner.state.copy(showBanner = false) })
    }
}
