// Stand-in: R8's names of Compose foundation's interactions and MutableInteractionSource (i_2), handed on to the real ones.
package E0

import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.HoverInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction

typealias i_2 = androidx.compose.foundation.interaction.MutableInteractionSource
typealias h_2 = Interaction
typealias f_2 = HoverInteraction.Enter
typealias g_2 = HoverInteraction.Exit
typealias d_2 = FocusInteraction.Focus
typealias e_2 = FocusInteraction.Unfocus
typealias k_2 = PressInteraction.Press
typealias l_2 = PressInteraction.Release
typealias j_2 = PressInteraction.Cancel
