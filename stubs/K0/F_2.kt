// Stand-in: a merged Compose foundation lambda under its R8 name (internal): kind 2 runs the captured click
// action and reports it handled.
package K0

class F_2(val kind: Int, val action: Function0<*>) : () -> Boolean {
    override fun invoke(): Boolean {
        action()
        return true
    }
}
