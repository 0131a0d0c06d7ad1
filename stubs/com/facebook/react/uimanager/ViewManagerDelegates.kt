// Stand-ins: React Native's ViewManagerDelegate (R8 name U_2: commands b and e, setProperty i), its
// view-manager property cache (W: prop setters by name in a) and one prop setter (i0_2: prop name a,
// setter method c, index d, the value conversion a(context, value), argument arrays e and f).
package com.facebook.react.uimanager

import android.content.Context
import android.view.View
import com.facebook.react.bridge.ReadableArray
import java.lang.reflect.Method

interface U_2 {
    fun b(view: View, msg: String, arguments: ReadableArray)
    fun e(view: View, attrId: String, arguments: ReadableArray)
    fun i(attributeSetter: View, themedAttrId: String, arguments: Any?)
}

class W(@JvmField val a: Map<String, i0_2>)

class i0_2(@JvmField val a: String, @JvmField val c: Method, @JvmField val d: Int?) {
    fun a(context: Context, value: Any?): Any? = value

    companion object {
        @JvmField val e: ThreadLocal<Array<Any?>> = ThreadLocal.withInitial { arrayOfNulls<Any?>(2) }
        @JvmField val f: ThreadLocal<Array<Any?>> = ThreadLocal.withInitial { arrayOfNulls<Any?>(3) }
    }
}
