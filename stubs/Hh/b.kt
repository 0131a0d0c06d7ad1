// Stand-in: R8's name for Kotlin's enumEntries(values), handed on to the stdlib.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // the stdlib declares it internal (@PublishedApi)

package Hh

import kotlin.enums.EnumEntries

object b {
    @JvmStatic
    fun <E : Enum<E>> j(entries: Array<E>): EnumEntries<E> = kotlin.enums.enumEntries(entries)
}
