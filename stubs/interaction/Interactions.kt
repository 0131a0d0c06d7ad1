// R8-humanised names for foundation's MutableInteractionSource and its press interactions, handed on to them.
package interaction

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction

typealias InteractionEmitter = MutableInteractionSource
typealias PrimaryInteraction = PressInteraction.Press
typealias SecondaryInteraction = PressInteraction.Release
