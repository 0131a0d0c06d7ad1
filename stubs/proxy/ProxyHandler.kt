// Stand-in: the install-referrer library's listener proxy handler under its humanised name (not served); kind 1
// keeps the response code of onInstallReferrerSetupFinished on the bridge.
package proxy

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import referrer.ReferrerClientBridge

class ProxyHandler(private val kind: Int, private val bridge: ReferrerClientBridge) : InvocationHandler {
    override fun invoke(proxy: Any, method: Method, args: Array<out Any?>?): Any? {
        if (method.name == "onInstallReferrerSetupFinished") bridge.responseCode = args?.get(0) as Int?
        return null
    }
}
