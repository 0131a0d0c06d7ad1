/*
 * Draws a rounded, coloured box holding a centred white message from a string resource, with its
 * height capped relative to the window size. The window size is read in pixels and converted to dp
 * through the display density before the cap is chosen.
 */
package com.microblink.blinkid.ux.components

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.microblink.blinkid.ux.theme.SdkTheme

@Composable
fun MessageContainer(
    modifier: Modifier = Modifier,
    @StringRes textRes: Int,
    color: Color
) {

    val density = LocalResources.current.displayMetrics.density

    // containerSize is in pixels, so dividing by density gives dp; for example, 1080×2400 px at
    // density 2.75 gives about 392.7×872.7 dp, a portrait window, so the cap is about 314 dp.
    val screenHeight = LocalWindowInfo.current.containerSize.height / density
    val screenWidth = LocalWindowInfo.current.containerSize.width / density

    // Maximum height is a fraction of the window width, larger in portrait orientation
    val maxHeight = screenWidth * (if (screenHeight > screenWidth) 0.8f else 0.4f)

    // The clip rounds the rectangular background, and padding is applied after the background so
    // the colour also fills the space around the text.
    Box(
        modifier = modifier
            .heightIn(0.dp, maxHeight.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(color, RectangleShape)
            .padding(8.dp),
        contentAlignment = Alignment.Center
    ){
        Text(
            text = stringResource(textRes),
            color = Color.White,
            textAlign = TextAlign.Center,
            style = SdkTheme.sdkTypography.scanningInstructions,
        )
    }
}
