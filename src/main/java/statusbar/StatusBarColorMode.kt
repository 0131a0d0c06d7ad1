package statusbar

/** How the status bar is coloured: the app theme's default, or light or dark. */
enum class StatusBarColorMode { DEFAULT, LIGHT, DARK }
