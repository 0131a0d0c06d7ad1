// Stand-in: Compose material3 internals under R8 names (a dialog's content and its state holder).
package R0

class V0_2

class U0_2(val flag: Boolean, val onConfirm: () -> Unit, val onDismiss: () -> Unit, val state: V0_2, val onValue: (String) -> Unit) {
    /** Its transition state (`j` the offset float state) that the expand layer reads. */
    @JvmField val d = Transition()

    class Transition {
        @JvmField var j: Any? = null
    }
}
