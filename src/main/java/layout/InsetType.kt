package layout

/** Which of the system bars' insets a view pads itself by. */
enum class InsetType { TOP, BOTTOM, HORIZONTAL }
