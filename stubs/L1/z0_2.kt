// Stand-in: a Compose node holding a progress float state, under R8 names (internal to Compose).
package L1

class z0_2 {
    @JvmField val X = FloatState()

    class FloatState {
        var value = 0f
        fun j(value: Float) {
            this.value = value
        }
    }
}
