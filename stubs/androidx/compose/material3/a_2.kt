// Stand-in: material3's ripple-alpha provider under its R8 name (internal).
package androidx.compose.material3

class a_2(val alpha: Float = 0.1f) : () -> Float {
    override fun invoke() = alpha
}
