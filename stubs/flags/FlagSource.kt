// Stand-in: Firebase measurement's flag supplier (not served here).
package flags

interface FlagSource {
    fun get(): Any
}
