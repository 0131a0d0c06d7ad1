// Stand-in: Coil's AsyncImagePainter request target, whose onStart sets the painter's private Loading
// state (not public API); here it sets nothing.
package app.image.target

import coil.compose.AsyncImagePainter
import coil.target.Target

class PainterTarget(private val kind: Int, private val painter: AsyncImagePainter) : Target
