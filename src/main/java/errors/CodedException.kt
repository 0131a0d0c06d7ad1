package errors

/** R8's shared exception for an unexpected case, told apart by its [code]. */
class CodedException(@JvmField val code: Int) : IllegalStateException("Unexpected case $code")
