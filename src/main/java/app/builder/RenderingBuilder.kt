package app.builder

/** The file cell's name for R8's merged rendering builder. */
typealias RenderingBuilder = callbacks.RenderingCallback
