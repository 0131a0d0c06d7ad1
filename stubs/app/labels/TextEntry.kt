// Stand-in: an unknown library's text entry (a text, a position and a label).
package app.labels

class TextEntry(val text: String, val position: Int, val label: String)
