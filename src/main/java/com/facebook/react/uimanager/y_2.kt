package com.facebook.react.uimanager

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

/** R8's merged class of the app; as a style value it is a length (see app.style). */
open class y_2 {
    companion object {
        /** A Json set up by [builderAction] (kotlinx-serialization's `Json {}`). */
        fun a(builderAction: JsonBuilder.() -> Unit): Json = Json(builderAction = builderAction)
    }
}
