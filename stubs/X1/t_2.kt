// R8's name for Compose's FontWeight, handed on; the font matcher of app/compose/DispatchFunction.kt compares
// against its Normal and Medium weights (Compose's own rule: below 400 lighter first, above 500 heavier first).
package X1

typealias t_2 = androidx.compose.ui.text.font.FontWeight
