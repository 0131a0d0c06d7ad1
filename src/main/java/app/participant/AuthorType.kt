package app.participant

/** Who answered in a conversation: an agent or the bot. */
enum class AuthorType {
    AGENT,
    BOT
}
