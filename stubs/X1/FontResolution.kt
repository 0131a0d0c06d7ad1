// Stand-ins: Compose text's font family resolver internals under R8 names (internal API): the resolver (k_2:
// adapter d, platform loader a, fallback f, platform resolver e), a request (B_2: family a, weight b, style c,
// synthesis d), families (m_2 a font list Y, f_2 the default one, v_2 a named generic one Y), fonts (y_2 with
// weight b and style c; h_2 a resource font), the typeface cache (cache: X its lock, x the hits, y the misses;
// e_2 its key, d_2 its entry a) and the results (D_2 immediate, C_2 async over c_2; E_2 a load result, b() cacheable).
package X1

import android.graphics.Typeface
import androidx.compose.ui.text.font.FontWeight
import kotlinx.coroutines.CoroutineScope

open class y_2(@JvmField val b: FontWeight, @JvmField val c: Int)

typealias h_2 = y_2

interface FontFamilyStandIn

class m_2(@JvmField val Y: List<y_2>) : FontFamilyStandIn

class f_2 : FontFamilyStandIn

class v_2(@JvmField val Y: String) : FontFamilyStandIn

class B_2(@JvmField val a: FontFamilyStandIn?, @JvmField val b: FontWeight, @JvmField val c: Int, @JvmField val d: Int = 0)

data class e_2(val font: y_2)

class d_2(@JvmField val a: Any?)

class TypefaceCache {
    @JvmField val X = u8.u_2()
    @JvmField val x = O4.u0_2()
    @JvmField val y = t0.D_2()
}

class Adapter(@JvmField val a: TypefaceCache, @JvmField val b: CoroutineScope)

fun interface FontLoader {
    fun h(font: y_2): Any?
}

class PlatformResolver {
    @JvmField val x: Any? = null
}

class k_2(@JvmField val d: Adapter, @JvmField val a: FontLoader, @JvmField val f: (B_2) -> Any?) {
    @JvmField val e = PlatformResolver()
}

class D_2(@JvmField val value: Any?, @JvmField val cacheable: Boolean)

class c_2(val fonts: List<*>, val initial: Any?, val request: B_2, val cache: TypefaceCache, val onAsyncCompletion: Function1<*, *>, val loader: FontLoader)

class C_2(@JvmField val loader: c_2)

class E_2(private val cacheable: Boolean, @JvmField val value: Typeface?) {
    fun b() = cacheable
}
