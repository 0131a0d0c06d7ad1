/*
 * Adds three items in a fixed order: two ListItemContent entries in primaryColor with kinds 1 and
 * 2, then an ItemContent built from secondaryColor, tertiaryColor, colorScheme and onClick.
 */
package endmenu

/**
 * Fills the lazy column with its three items.
 */
class LazyColumnContent(
   val primaryColor: Long,
   val secondaryColor: Long,
   val tertiaryColor: Long,
   val colorScheme: z0.a_2,
   val onClick: Function0<*>,
) : Function1<Any?, Any?> {

   override fun invoke(scope: Any?): Any? {
      val listScope = scope as androidx.compose.foundation.lazy.LazyListScope
      // Each lambda is passed to e1.d_2 with true and its own fixed integer, and the three
      // integers differ.
      I0.g_2.m(listScope, e1.d_2(ListItemContent(primaryColor, 1), true, -273249903))
      I0.g_2.m(listScope, e1.d_2(ListItemContent(primaryColor, 2), true, 697508744))
      I0.g_2.m(listScope, e1.d_2(ItemContent(secondaryColor, tertiaryColor, colorScheme, onClick), true, 1839856329))
      return Unit
   }
}
