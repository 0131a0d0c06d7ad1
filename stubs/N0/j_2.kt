// Stand-in: a Compose node holding an int state under R8 names (internal to Compose).
package N0

class j_2 {
    @JvmField val b = IntState()

    class IntState {
        var value = 0
        fun j(value: Int) {
            this.value = value
        }
    }
}
