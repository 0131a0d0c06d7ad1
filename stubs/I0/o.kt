// Stand-in: a Compose layout internal under R8's name (not public API): a child that places itself in a scope.
package I0

fun interface o {
    fun b(scope: androidx.compose.ui.layout.Placeable.PlacementScope)
}
