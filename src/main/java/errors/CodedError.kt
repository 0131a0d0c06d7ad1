package errors

/** An error the SDK reports with its [code] (12: the JWT has expired). */
class CodedError(message: String, val code: Int) : Exception(message)
