// Stand-ins: an unknown library's scheduled invocation and its action (not served).
package triggers

class PendingInvocation(@JvmField val action: Any) {
    @JvmField var scheduled = true
}
