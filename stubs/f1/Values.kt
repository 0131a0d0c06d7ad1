// Stand-ins: a Compose runtime values store (c_2: whether it is entered (X) or disposed (y), a() its entering) and the
// store's owner interface (d_2), under R8 names; not in the served Compose.
package f1

interface d_2

class c_2 {
    @JvmField var X = false
    @JvmField var y = false
    @JvmField var entered = 0

    fun a() {
        entered++
    }
}
