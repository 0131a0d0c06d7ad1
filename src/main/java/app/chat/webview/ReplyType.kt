package app.chat.webview

/** Where a web view's message comes from. */
enum class ReplyType(val value: String) {
    BOT("bot"),
    SURVEY("survey");

    companion object {
        /** The type of [value]; an unknown one counts as the bot's. */
        @JvmStatic
        fun f(value: String) = entries.firstOrNull { it.value == value } ?: BOT

        /** The carousel's name for [f]. */
        fun fromValue(value: String) = f(value)
    }
}
