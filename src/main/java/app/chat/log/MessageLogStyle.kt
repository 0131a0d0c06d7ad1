package app.chat.log

import app.ui.theme.MessagingTheme

/** The colours the message log's rows are drawn in. */
data class MessageLogStyle(val theme: MessagingTheme) {
    companion object {
        /** The light theme's. */
        val DEFAULT = MessageLogStyle(MessagingTheme(0xFF1F73B7.toInt(), 0xFF2F3941.toInt(), 0xFFCC3340.toInt()))
    }
}
