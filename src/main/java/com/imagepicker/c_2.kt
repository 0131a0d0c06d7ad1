package com.imagepicker

import android.text.style.URLSpan
import java.util.function.Function

/** R8's merged function; kind 1 makes a link's URLSpan. */
class c_2(@JvmField val kind: Int) : Function<String, URLSpan> {
    override fun apply(url: String) = URLSpan(url)
}
