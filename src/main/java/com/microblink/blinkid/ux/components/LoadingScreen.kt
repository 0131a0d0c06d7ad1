/*
 * Renders a full-screen busy state: a large circular spinner above a localized caption, both
 * centred on the theme's background colour. The background and text colours come from
 * MaterialTheme.colorScheme, so the caller's theme decides the look, while the caption's type
 * style comes from SdkTheme typography. Two private previews wrap the screen in the light and dark
 * colour schemes.
 */
package com.microblink.blinkid.ux.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.microblink.blinkid.ux.R
import com.microblink.blinkid.ux.theme.DarkColorScheme
import com.microblink.blinkid.ux.theme.LightColorScheme
import com.microblink.blinkid.ux.theme.SdkTheme

@Composable
fun LoadingScreen() {
    // Fills all available space and centres the children on both axes, so the spinner and caption
    // sit together in the middle.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {

        // No progress value is passed, so the spinner is indeterminate.
        CircularProgressIndicator(
            modifier = Modifier.size(80.dp),
            strokeWidth = 7.dp,
        )

        Spacer(modifier = Modifier.height(50.dp))

        // Uses onBackground so the caption contrasts with the background set on the Column in
        // either scheme.
        Text(
            text = stringResource(R.string.mb_misavio_loading),
            color = MaterialTheme.colorScheme.onBackground,
            style = SdkTheme.sdkTypography.loadingScreen
        )

    }
}

@Preview(name = "LoadingScreenPreview_Light", showBackground = true)
@Composable
private fun LoadingScreenPreviewLight() {
    MaterialTheme(
        colorScheme = LightColorScheme,
        content = {
            LoadingScreen()
        }
    )
}

@Preview(name = "LoadingScreenPreview_Dark", showBackground = true)
@Composable
private fun LoadingScreenPreviewDark() {
    MaterialTheme(
        colorScheme = DarkColorScheme,
        content = {
            LoadingScreen()
        }
    )
}
