// Stand-in: Compose's drawn path (PaintParams), its DrawStyle (PaintStyle) and a layer holding a path.
package graphics

class PaintParams
class PaintStyle
class PaintLayer(@JvmField val params: PaintParams)
