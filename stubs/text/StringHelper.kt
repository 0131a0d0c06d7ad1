// Stand-in: R8's string-concatenation helper: [prefix], [value], then [suffix].
package text

object StringHelper {
    fun concat(suffix: Char, prefix: String, value: String) = prefix + value + suffix
}
