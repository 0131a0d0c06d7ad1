package app.focus

import androidx.compose.ui.Modifier

/** A node of a gesture modifier, holding its gesture [state]. */
class GestureNode(@JvmField var state: Any?) : Modifier.Node()
