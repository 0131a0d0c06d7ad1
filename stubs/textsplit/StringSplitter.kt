// Stand-in: R8's name for Kotlin's CharSequence.split(vararg Char) and String.substringAfterLast, handed on to the
// stdlib; app.text.StringSplitter is this object too.
package textsplit

object StringSplitter {
    @JvmStatic
    fun split(text: CharSequence, delimiters: CharArray): List<String> = text.split(*delimiters)

    /** What follows the last [delimiter] in [text] (all of it without one). */
    @JvmStatic
    fun lastSegment(text: String, delimiter: String): String = text.substringAfterLast(delimiter)
}

/** The app's name for Guava's Splitter; handed on. */
typealias TextSplitter = com.google.common.base.Splitter
