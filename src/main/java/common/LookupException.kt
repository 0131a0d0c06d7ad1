package common

/** Something looked up was not found; [kind] tells what (14: a help-center article). */
class LookupException(message: String, val kind: Int) : Exception(message)
