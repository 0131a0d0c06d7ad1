// R8-merged name of Kotlin's substringAfterLast, handed on to it.
package text

object StringHelpers {
    @JvmStatic fun afterLast(delimiter: Char, text: String, missing: String) = text.substringAfterLast(delimiter, missing)
}
