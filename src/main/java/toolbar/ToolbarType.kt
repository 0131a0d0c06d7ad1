package toolbar

/** How the web sheet's toolbar shows: the sheet's own bar, or none. */
enum class ToolbarType { DEFAULT, NONE }
