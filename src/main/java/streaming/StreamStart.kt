package streaming

/** A stream started: its listeners are those registered under [id]. */
data class StreamStart(val id: Any?)
