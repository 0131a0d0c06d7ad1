// Stand-in: Nitro-Rive's view-model colour property (not served): `a` hands a colour to a listener as a Double.
package com.margelo.nitro.rive

class HybridViewModelColorProperty {
    companion object {
        @JvmStatic
        fun a(color: Int?, listener: Function1<Any?, Any?>?): Any? = listener?.invoke(color?.toDouble())
    }
}
