package app.miraren.core.model

import android.os.Bundle

/** A notification's fields, as the JavaScript side sent them ([bundle]): id, title, body and channel id. */
class NotificationModel(val bundle: Bundle) {
    val id: String? get() = bundle.getString("id")
    val title: String? get() = bundle.getString("title")
    val body: String? get() = bundle.getString("body")
    val channelId: String? get() = bundle.getString("channelId")
}
