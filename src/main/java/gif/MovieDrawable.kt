package gif

/** Coil's MovieDrawable, which plays a GIF's Movie. */
typealias MovieDrawable = coil.drawable.MovieDrawable
