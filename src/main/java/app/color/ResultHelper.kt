package app.color

/** The file cells' name for the cells' colour helper. */
typealias ResultHelper = colors.ColorUtils
