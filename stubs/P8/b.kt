// Stand-in: React Native's dev-support runnable (kind 2: the tracing helper's UI update); nothing to show here.
package P8

class b(private val target: Any?, private val kind: Int) : Runnable {
    override fun run() = Unit
}
