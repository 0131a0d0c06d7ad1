// Stand-in: react-native-screens' stack header config under its R8 names (the library is not served): a
// config ([f_2], made as [b]) with a title, its loaded images by key [S0], its id [g_2], and the observer it tells of a change.
package Qe

import l8.m_2

interface f_2

class g_2(@JvmField val value: String)

open class b(title: String? = null) : f_2 {
    @JvmField var y: m_2? = null
    @JvmField var S0: Map<String, android.graphics.drawable.Drawable?> = emptyMap()

    var title: String? = title
        set(value) {
            field = value
            y?.q("title", value)
        }

    fun setConfigurationObserver(observer: m_2?) {
        y = observer
    }
}
