// R8's name for Compose's TextUnit file: `v` packs a value with its unit type (sp 0x1_0000_0000, em 0x2_0000_0000).
package P

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

object c_2 {
    @JvmStatic fun v(unitType: Long, value: Float): TextUnit = when (unitType) {
        0x1_0000_0000L -> value.sp
        0x2_0000_0000L -> value.em
        else -> TextUnit.Unspecified
    }
}
