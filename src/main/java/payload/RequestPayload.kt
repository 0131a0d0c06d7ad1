package payload

/** A payload the conversation kit sends ([body], as the remote client takes it). */
data class RequestPayload(val body: String)
