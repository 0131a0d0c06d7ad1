// Stand-in: R8's name for an outside Compose library's default value, held in its static field a.
package T0

class A_2 private constructor() {
    companion object {
        @JvmField
        val a = A_2()
    }
}
