// Stand-in: R8's name for Kotlin's CharSequence.split(vararg Char), handed on to the stdlib.
package textsplit

object StringSplitter {
    @JvmStatic
    fun split(text: CharSequence, delimiters: CharArray): List<String> = text.split(*delimiters)
}
