package vector

import android.graphics.Canvas
import com.caverock.androidsvg.PreserveAspectRatio
import com.caverock.androidsvg.RenderOptions
import com.caverock.androidsvg.SVG
import css.RuleSet
import svg.SvgDocument

/** A viewport or viewBox: origin and size. */
class Viewport(val minX: Float, val minY: Float, var width: Float, var height: Float) {
    constructor(other: Viewport) : this(other.minX, other.minY, other.width, other.height)

    fun maxX() = minX + width

    fun maxY() = minY + height
}

/** A length in an SVG attribute; [text] as written. */
class Length(val text: String) {
    /** In pixels: a percentage of [base], else the number. */
    fun resolve(renderer: SvgRenderer, base: Float): Float =
        if (text.endsWith("%")) base * text.dropLast(1).toFloat() / 100f else text.toFloat()
}

object Lengths {
    fun parse(text: String) = Length(text)
}

/** The root svg element of AndroidSVG's document [svg]. */
class SvgRoot(private val svg: SVG) {
    var viewBox: Viewport?
        get() = svg.documentViewBox?.let { Viewport(it.left, it.top, it.width(), it.height()) }
        set(value) {
            value?.let { svg.setDocumentViewBox(it.minX, it.minY, it.width, it.height) }
        }
    var width: Length? = null
        set(value) {
            field = value
            value?.let { svg.setDocumentWidth(it.text) }
        }
    var height: Length? = null
        set(value) {
            field = value
            value?.let { svg.setDocumentHeight(it.text) }
        }
    val preserveAspectRatio: PreserveAspectRatio? get() = svg.documentPreserveAspectRatio
    val spacePreserve: Boolean? = null
}

/** A stylesheet rule; [origin] 2 marks rules of a render's extra stylesheet. */
class CssRule(val origin: Int, val css: String)

/** Reads a stylesheet's text. */
class CssScanner(val css: String) {
    fun prepare() = Unit
}

/** Parses a stylesheet into rules of [origin]. */
class CssParser(private val origin: Int) {
    fun parse(scanner: CssScanner) = RuleSet().apply { rules += CssRule(origin, scanner.css) }
}

/** The renderer's style state. */
class RenderState() {
    var viewPort: Viewport? = null
    var spacePreserve = false

    constructor(other: RenderState) : this() {
        viewPort = other.viewPort
        spacePreserve = other.spacePreserve
    }
}

object StyleDefaults {
    fun create() = Any()
}

/** Renders a [document] onto a [canvas] through AndroidSVG, with the document's stylesheet rules as extra CSS. */
class SvgRenderer {
    var canvas: Canvas? = null
    var document: SvgDocument? = null
    var state: Any? = null
    var stateStack: Any? = null
    var matrixStack: Any? = null
    var parentStack: Any? = null

    fun applyStyle(state: RenderState, style: Any) = Unit

    fun beginRender() {
        canvas!!.save()
    }

    fun renderRoot(root: SvgRoot, viewport: Viewport, viewBox: Viewport?, aspectRatio: PreserveAspectRatio?) {
        val options = RenderOptions().viewPort(viewport.minX, viewport.minY, viewport.width, viewport.height)
        val css = ((document!!.stylesheet as RuleSet).rules).joinToString("\n") { it.css }
        if (css.isNotEmpty()) options.css(css)
        document!!.svg.renderToCanvas(canvas!!, options)
    }

    fun endRender() {
        canvas!!.restore()
    }
}
