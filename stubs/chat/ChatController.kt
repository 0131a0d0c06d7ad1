// The humanised name of Auth0's BaseRequest (internal to Auth0) in DispatchRunnable: a real Auth0 [request] with
// the thread switcher it posts its callbacks through.
package chat

import com.auth0.android.Auth0Exception
import com.auth0.android.request.Request
import com.auth0.android.request.internal.ThreadSwitcher

class ChatController(private val request: Request<*, out Auth0Exception>, @JvmField val threadSwitcher: ThreadSwitcher) {
    fun execute(): Any? = request.execute()
}
