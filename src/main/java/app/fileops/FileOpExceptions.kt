package app.fileops

import java.io.IOException

/** A rename failed; its cause, when known, says why. */
class RenameFailedException(message: String) : IOException(message)

/** The parent folder of a file to rename does not exist. */
class MissingParentException(message: String) : IOException(message)

/** A directory could not be made. */
class DirectoryCreationException(message: String) : IOException(message)
