package com.facebook.react.uimanager

import U0.composeIn
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import android.content.Context
import android.graphics.Typeface
import androidx.core.graphics.TypefaceCompat
import androidx.core.provider.FontsContractCompat
import emoji.FontResult

/** R8's merged class of the app; as a style value it is a length (see app.style), as core's typeface impl it builds typefaces. */
open class y_2 {
    /** The typeface of the first of [fonts] in [style] (core's TypefaceCompat). */
    fun m(context: Context, fonts: Array<FontResult>, style: Int): Typeface? =
        TypefaceCompat.createFromFontInfo(context, null, fonts.map { FontsContractCompat.FontInfo(it.uri, 0, 400, false, it.resultCode) }.toTypedArray(), style)

    companion object {
        /** A Json set up by [builderAction] (kotlinx-serialization's `Json {}`). */
        fun a(builderAction: JsonBuilder.() -> Unit): Json = Json(builderAction = builderAction)

        /** The button that opens messaging: [label] on [containerColor], padded by [padding] (called with the composer). */
        @JvmStatic
        fun b(containerColor: Long, navigateToMessaging: () -> Unit, modifier: Modifier, padding: PaddingValues, label: String, composer: Composer, changed: Int) =
            composeIn(composer) {
                Button(navigateToMessaging, modifier, colors = ButtonDefaults.buttonColors(containerColor = Color(containerColor.toULong())), contentPadding = padding) {
                    Text(label)
                }
            }
    }
}
