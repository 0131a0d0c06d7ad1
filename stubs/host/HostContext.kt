// Stand-in: a React Native library's host context (React Native is not served).
package host

open class HostContext
