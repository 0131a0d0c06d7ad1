// Stand-ins: react-native-screens' header subview config under R8 names (not served): its image (o: a drawable
// n_2, or m_2.a none) and the 13 values of a subview (e_2), the seventh its image.
package Se

import android.graphics.drawable.Drawable

sealed class o

data class n_2(val drawable: Drawable) : o()

class m_2 private constructor() : o() {
    companion object {
        @JvmField val a = m_2()
    }
}

data class e_2(
    val a: Any?, val b: Any?, val c: Any?, val d: Any?, val e: Any?, val f: Any?, val g: o?,
    val h: Any?, val i: Any?, val j: Any?, val k: Any?, val l: Any?, val m: Any?,
)
