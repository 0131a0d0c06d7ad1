// Stand-ins: an unknown player library's component (whose listener is told of a change) and pending counter (not
// served).
package players

class PlayerComponent {
    class Listener {
        var changes = 0

        fun notifyChanged() {
            changes++
        }
    }

    @JvmField val listener = Listener()
}

class PlayerCounter {
    @JvmField var pendingCount = 0
}
