package builders

/** R8's merged rendering builder. */
typealias RenderingBuilder = callbacks.RenderingCallback

/** The file cell's name for it. */
typealias FileRenderingBuilder = callbacks.RenderingCallback
