package builders

/** R8's merged rendering builder. */
typealias RenderingBuilder = callbacks.RenderingCallback
