package app.style

import com.facebook.react.uimanager.y_2

/** A length that was not set. */
class UndefinedLength : y_2()

/** A size of a border side. */
abstract class Dimension

/** A size of [value] points. */
data class FixedDimension(val value: Float) : Dimension()

/** A colour as ARGB [argb]. */
data class ColorValue(val argb: Int)

/**
 * The border style of a view's four sides: a length, a size and a colour for each. [kind] is the
 * style it is made for; 0 is a border.
 */
class StyleSnapshot(val kind: Int) {
    lateinit var leftLength: y_2
    lateinit var topLength: y_2
    lateinit var rightLength: y_2
    lateinit var bottomLength: y_2
    lateinit var leftSize: Dimension
    lateinit var topSize: Dimension
    lateinit var rightSize: Dimension
    lateinit var bottomSize: Dimension
    lateinit var leftColor: ColorValue
    lateinit var topColor: ColorValue
    lateinit var rightColor: ColorValue
    lateinit var bottomColor: ColorValue
}
