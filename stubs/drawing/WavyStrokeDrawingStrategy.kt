// Stand-in: material3's wavy progress-indicator stroke strategy (internal): draws its path with its paint.
package drawing

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path

class WavyStrokeDrawingStrategy(val path: Path, val paint: Paint) {
    companion object {
        fun draw(strategy: WavyStrokeDrawingStrategy, canvas: Canvas) = canvas.drawPath(strategy.path, strategy.paint)
    }
}
