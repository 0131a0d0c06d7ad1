// Stand-ins: BlinkID UX's theme (the SDK is not served): its colour schemes, its typography, and the theme
// composable under R8's name `a` (the settings' scheme around the content, called with the composer as a value).
package com.microblink.blinkid.ux.theme

import U0.composeIn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp
import com.microblink.blinkid.ux.UiSettings

val LightColorScheme = lightColorScheme(primary = Color(0xFF0062F2))
val DarkColorScheme = darkColorScheme(primary = Color(0xFF48B2E8))

object SdkTheme {
    class SdkTypography(val loadingScreen: TextStyle, val scanningInstructions: TextStyle)

    val sdkTypography = SdkTypography(TextStyle(fontSize = 20.sp), TextStyle(fontSize = 16.sp))
}

fun a(uiSettings: UiSettings, content: (Composer, Int) -> Unit, composer: Composer, changed: Int): Any = composeIn(composer) {
    MaterialTheme(colorScheme = if (uiSettings.darkTheme) DarkColorScheme else LightColorScheme) { content(currentComposer, 0) }
}
