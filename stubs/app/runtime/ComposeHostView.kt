// Stand-in: Compose UI's AndroidComposeView internals its posted measure-and-layout task uses (not public API): the
// layout pass (it counts its runs) and the semantics check.
package app.runtime

class ComposeHostView {
    class Layout {
        var passes = 0

        fun measureAndLayout(sendPointerUpdate: Boolean) {
            passes++
        }
    }

    @JvmField val layout = Layout()
    @JvmField var needsSemantics = true
    var semanticsChecks = 0

    fun updateSemantics() {
        semanticsChecks++
    }
}
