/*
 * Renders one of four composable bodies in color, with kind choosing the body. Kind 0 draws a
 * resource string, styled with font size, line height and letter spacing read from three dimension
 * resources. Kinds 1 and 2 forward the color to b.f and b.e, and any other kind draws an
 * Indicator. Every branch first runs the same skip test on the changed bits and jumps to the group
 * end when the composer is skipping.
 */
package endmenu

import R0.s1_2

import U0.G_2
import U0.l_2

import U1.O_2

import X1.t_2

import resources.DimensionResources

import widgets.Indicator

/**
 * Composable content drawn in [color]; [kind] selects which one.
 */
class ListItemContent : Function3<Any?, Any?, Any?, Any?> {
   val kind: Int
   val color: Long

   /**
    * LazyColumnContent uses this constructor with kinds 1 and 2.
    */
   constructor(color: Long, kind: Int) {
      this.kind = kind
      this.color = color
   }

   /**
    * This constructor always yields kind 0; only color is stored.
    */
   constructor(colorScheme: z0.a_2, color: Long) {
      kind = 0
      this.color = color
   }

   override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
      val composer = composerArg as l_2
      val changed = (changedArg as Number).toInt()
      // The composer cast to G_2 is needed for the skip and group calls in every branch.
      when (kind) {
         0 -> {
            // Skip when nothing changed and the composer allows skipping
            if ((changed and 0x11) == 16 && (composer as G_2).skipping) {
               (composer as G_2).skipToGroupEnd()
            } else {
               val group = composer as G_2
               // This group is opened here and closed by endReplaceGroup() after the text; both calls must
               // stay paired.
               group.startReplaceGroup(1444759095)
               val label = Y.e_2.C(composer, 2131886787)
               val align = e2.k_2(3)
               val baseStyle = O_2.d
               // Font size, line height and letter spacing each read their own dimension resource,
               // so changing one resource leaves the other two as they are.
               val fontSize = P.c_2.v(4294967296L, DimensionResources.textSize(composer, 2131166404))
               val lineHeight = P.c_2.v(4294967296L, DimensionResources.textSize(composer, 2131166403))
               val letterSpacing = P.c_2.v(4294967296L, DimensionResources.textSize(composer, 2131166402))
               val style = O_2.a(baseStyle, fontSize, t_2.Normal, null, letterSpacing, 0, lineHeight, null, null, 16646009)
               // The color passed here is the one stored at construction, which makes the text
               // follow this instance's color.
               s1_2.b(label, null, color, 0L, null, null, 0L, align, 0L, 0, false, 0, 0, null, style, composer, 0, 0, 130042)
               group.endReplaceGroup()
            }
         }
         1 -> {
            // Same test as kind 0: 0x10 masked with 0x11 gives 16, which allows the skip.
            if ((changed and 0x11) == 16 && (composer as G_2).skipping) {
               (composer as G_2).skipToGroupEnd()
            } else {
               android.support.v4.media.session.b.f(color, null, composer, 0)
            }
         }
         2 -> {
            if ((changed and 0x11) == 16 && (composer as G_2).skipping) {
               (composer as G_2).skipToGroupEnd()
            } else {
               android.support.v4.media.session.b.e(color, null, composer, 0)
            }
         }
         else -> {
            if ((changed and 0x11) == 16 && (composer as G_2).skipping) {
               (composer as G_2).skipToGroupEnd()
            } else {
               // Reached for any kind other than 0, 1 or 2, which only the first constructor can
               // set.
               Indicator.draw(color, composer, 0)
            }
         }
      }
      return Unit
   }
}
