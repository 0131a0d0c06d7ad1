// Stand-in: a React Native library's module built on a host context (React Native is not served).
package bridge

import host.HostContext

open class ContextModule(@JvmField val context: HostContext)
