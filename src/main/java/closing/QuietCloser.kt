package closing

import java.io.Closeable

/** Closes resources quietly. */
object QuietCloser {
    /** Closes [closeable]; a checked exception from close is dropped, a runtime one is rethrown. */
    fun close(closeable: Closeable) {
        try {
            closeable.close()
        } catch (e: RuntimeException) {
            throw e
        } catch (_: Exception) {
        }
    }
}
