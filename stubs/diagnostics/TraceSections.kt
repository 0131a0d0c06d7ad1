// The humanised name of core's TraceCompat.beginSection, handed on to it.
package diagnostics

object TraceSections {
    @JvmStatic
    fun begin(name: String) = androidx.core.os.TraceCompat.beginSection(name)
}
