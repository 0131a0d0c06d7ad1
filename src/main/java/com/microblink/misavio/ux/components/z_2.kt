package com.microblink.misavio.ux.components

import app.serialization.ModelJson
import kotlinx.serialization.json.JsonBuilder

/** R8's merged one-argument lambda; [kind] picks the job. Kind 26 sets up a Json like the model's. */
class z_2(val kind: Int) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            26 -> (arg as JsonBuilder).apply {
                ignoreUnknownKeys = true
                serializersModule = ModelJson.json.serializersModule
            }
        }
    }
}
