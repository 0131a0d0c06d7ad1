// Stand-ins: react-native-screens' header image load under R8 names (not served): a result (c_2): loaded (a_2, its
// drawable a) or still loading (b.a); a request (d_2) for url [b_2], [a] the drawable already set.
package Le

import android.graphics.drawable.Drawable

sealed class c_2

class a_2(@JvmField val a: Drawable?) : c_2()

class b private constructor() : c_2() {
    companion object {
        @JvmField val a = b()
    }
}

class d_2(@JvmField val b_2: String?, @JvmField val a: Drawable?)
