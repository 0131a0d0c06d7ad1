// Stand-in: R8's name for Kotlin's enumEntries(values), handed on to the stdlib, and for androidx.webkit's
// BoundaryInterfaceReflectionUtil.castToSuppLibClass (c), handed on to it.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // the stdlib declares it internal (@PublishedApi)

package Hh

import kotlin.enums.EnumEntries

object b {
    @JvmStatic
    fun <E : Enum<E>> j(entries: Array<E>): EnumEntries<E> = kotlin.enums.enumEntries(entries)

    @JvmStatic
    fun <T> c(type: Class<T>, handler: java.lang.reflect.InvocationHandler?): T? =
        org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil.castToSuppLibClass(type, handler)
}
