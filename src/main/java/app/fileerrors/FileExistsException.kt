package app.fileerrors

import java.io.IOException

/** A file stands where it had to be removed. */
class FileExistsException(message: String) : IOException(message)
