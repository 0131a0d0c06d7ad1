package size

/** Coil's target size. */
typealias Size = coil.size.Size
