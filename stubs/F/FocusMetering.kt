// Stand-ins: CameraX camera2's focus-metering internals under R8 names (not served): the controller (I_2) and
// its state (c: [l] the pending auto-cancel, guarded by [d]; `f()` re-applies the focus), and the metering target
// (i0_2: `k()` clears its regions).
package F

class I_2(@JvmField val c: State) {
    class State {
        @JvmField val d = Any()
        @JvmField var l: Any? = null
        @JvmField var applied = 0

        fun f() { applied++ }
    }
}

class i0_2 {
    @JvmField var cleared = false

    fun k() { cleared = true }
}

/** The focus-metering recorder: [b_2] its owner, whose scope [f] runs the re-applies. */
class X_2(@JvmField val b_2: Owner) {
    class Owner(@JvmField val f: kotlinx.coroutines.CoroutineScope)
}

class V_2
