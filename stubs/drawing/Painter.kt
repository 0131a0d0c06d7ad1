// Stand-in: Compose's DrawScope.drawPath, drawing into a NodeDrawTarget.
package drawing

import graphics.PaintParams
import graphics.PaintStyle
import layout.NodeDrawTarget

object Painter {
    @JvmStatic
    fun draw(scope: NodeDrawTarget, params: PaintParams, style: PaintStyle, alpha: Float, filter: Any?, mask: Int) {
        scope.drawn.add(params to style)
    }
}
