package loading

/** The app's image loader (Coil's). */
typealias ImageLoader = coil.ImageLoader
