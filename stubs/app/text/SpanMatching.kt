// Stand-ins: emoji2's EmojiProcessCallback (package-private) and the emoji rasterizer's cached flags.
package app.text

class GlyphInfo(var flags: Int)

interface SpanMatcher {
    fun matchesSpan(block: CharSequence, position: Int, limit: Int, matcher: GlyphInfo): Boolean
}
