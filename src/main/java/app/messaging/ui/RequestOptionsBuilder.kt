package app.messaging.ui

/** The side an image cell is drawn on ([ImageCellState.imageCellDirection]). */
enum class RequestOptionsBuilder { INBOUND, OUTBOUND }
