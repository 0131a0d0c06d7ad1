// Stand-in: a layout modifier node of the scanning UX's Compose components under its R8 name (not served): a
// node that reads composition locals.
package nk

import androidx.compose.ui.Modifier
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode

class d_2 : Modifier.Node(), CompositionLocalConsumerModifierNode
