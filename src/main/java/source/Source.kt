package source

/** Where a conversation extension was opened from, as its saved-state argument names it. */
enum class Source(val value: String) {
    SURVEY("survey");

    companion object {
        /** The source named [value], or null for any other. */
        fun fromValue(value: String): Source? = entries.firstOrNull { it.value == value }
    }
}
