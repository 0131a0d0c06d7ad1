// Stand-in: AndroidSVG's private SVGAttr enum under R8's name (a few attributes); `a` maps an attribute's
// name (hyphens as underscores) to its constant, an unknown one to UNSUPPORTED.
package C7

enum class J0_2 {
    x, y, width, height, fill, stroke, stroke_width, UNSUPPORTED;

    companion object {
        @JvmStatic
        fun a(name: String): J0_2 = entries.firstOrNull { it.name == name.replace('-', '_') } ?: UNSUPPORTED
    }
}
