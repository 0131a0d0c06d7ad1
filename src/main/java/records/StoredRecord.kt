package records

/** A record kept under its [key] by the app's record store (io.sentry.internal.debugmeta.c_2). */
data class StoredRecord(val key: String, val value: Any?)
