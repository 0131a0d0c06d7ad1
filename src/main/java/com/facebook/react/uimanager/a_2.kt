package com.facebook.react.uimanager

import android.text.Spannable
import android.text.style.URLSpan
import android.text.util.Linkify
import java.util.function.Function

/** R8's merged helper of the app. */
object a_2 {
    /** Marks the web URLs of [text] with the spans [spanFactory] makes (Linkify, API 28+). */
    @JvmStatic
    fun p(text: Spannable, spanFactory: Function<String, URLSpan>) = Linkify.addLinks(text, Linkify.WEB_URLS, spanFactory)
}
