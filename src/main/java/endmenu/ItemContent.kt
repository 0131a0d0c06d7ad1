/*
 * Draws one lazy-list item: it skips the group when the composer allows, and otherwise forwards
 * both Long values, the color scheme and the click callback to b.c.
 */
package endmenu

import U0.G_2
import U0.l_2

class ItemContent(
   val width: Long,
   val height: Long,
   val colorScheme: z0.a_2,
   val onItemClick: Function0<*>,
) : Function3<Any?, Any?, Any?, Any?> {

   override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
      val composer = composerArg as l_2
      val changed = (changedArg as Number).toInt()
      // Skip when nothing changed and the composer allows skipping
      if ((changed and 0x11) == 16 && (composer as G_2).skipping) {
         (composer as G_2).skipToGroupEnd()
      } else {
         android.support.v4.media.session.b.c(width, height, colorScheme, onItemClick, null, composer, 0)
      }
      return Unit
   }
}
