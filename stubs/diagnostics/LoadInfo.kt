// Stand-in: SoLoader's load diagnostics, appended to a recovery failure's message.
package diagnostics

class LoadInfo(private val text: String) {
    fun appendTo(builder: StringBuilder) {
        builder.append(text)
    }
}
