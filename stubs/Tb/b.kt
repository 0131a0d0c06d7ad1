// R8's name for Guava's Preconditions, its checkArgument(expression, template, long) as `c`; handed on to Guava.
package Tb

import com.google.common.base.Preconditions

object b {
    @JvmStatic
    fun c(p1: Long, template: String, expression: Boolean) = Preconditions.checkArgument(expression, template, p1)
}
