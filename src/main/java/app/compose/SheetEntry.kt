package app.compose

/** The key that names one sheet. */
data class SheetKey(val name: String)

/** A sheet in the host's list of sheets, found by its [key]. */
class SheetEntry(val key: SheetKey)
