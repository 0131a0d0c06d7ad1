package app.navigation

/** A predictive back gesture's state, copied from the platform BackEvent. */
data class BackGesture(
    val progress: Float,
    val touchX: Float,
    val touchY: Float,
    val swipeEdge: Int,
    val frameTimeMillis: Long,
)
