package com.facebook.imagepipeline.nativecode

import app.conversation.model.ImageRecord
import java.util.Base64

/** R8's merged helper of the app. */
object b {
    /**
     * The `Authorization` value of [user]: its JWT as Bearer, else its session token as Basic
     * (`id:token`); null for a user with neither.
     */
    @JvmStatic
    fun z(user: ImageRecord): String? = when {
        user.jwt != null -> "Bearer ${user.jwt}"
        user.sessionToken != null -> "Basic " + Base64.getEncoder().encodeToString("${user.id}:${user.sessionToken}".toByteArray())
        else -> null
    }
}
