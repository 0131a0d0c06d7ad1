package svg

import com.caverock.androidsvg.SVG
import css.RuleSet
import java.io.InputStream
import vector.SvgRoot

/** A parsed SVG document (AndroidSVG's [svg]): its [root] element and its [stylesheet]. */
class SvgDocument(val svg: SVG) {
    val root: Any? = SvgRoot(svg)
    val stylesheet: Any? = RuleSet()

    class DocumentSize(val width: Float, val height: Float)

    /** The document's own width and height; -1 where it has none in absolute units. */
    fun documentSize() = DocumentSize(svg.documentWidth, svg.documentHeight)

    companion object {
        fun parse(stream: InputStream) = SvgDocument(SVG.getFromInputStream(stream))
    }
}
