// Stand-in: Guava's Function (not served here).
package functions

interface ValueFunction {
    fun apply(obj: Any?): Any?
}
