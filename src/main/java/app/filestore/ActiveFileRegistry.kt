package app.filestore

/** The absolute paths of the files a store has open; a path may be opened by one store at a time. */
object ActiveFileRegistry {
    @JvmField val lock = Any()
    @JvmField val activePaths = mutableSetOf<String>()
}
