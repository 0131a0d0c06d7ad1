// Stand-in: the messaging SDK's wait-time banner view (not in the checkout), only its R8 static z0.
package zendesk.ui.android.conversation.waittimebanner

class WaitTimeBannerView {
    companion object {
        @JvmField val z0 = 0
    }
}
