package app.coroutines

import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref

object ScopedCounterTask {

    /**
     * Increments the version, writes [key] through [writeScope] and, when
     * [notifyEnabled], puts the written value with its version into the cache.
     */
    suspend fun writeVersioned(
        counterRef: Ref.IntRef,
        scope: CacheStore,
        key: Any?,
        notifyEnabled: Boolean,
        writeScope: WriteScope,
    ) {

        val counter = scope.coordinator()
        // The version is incremented before the closed check, so a write on a closed scope still
        // uses up a version number.
        val newFlags = (counter.state.version as AtomicInteger).incrementAndGet()
        counterRef.element = newFlags

        if (writeScope.closed.get()) {
            throw IllegalStateException("This scope has already been closed.")
        }

        app.miraren.core.utility.f_2.d(writeScope.file) {
            SuspendImageTask().writeFile(writeScope, key)
        }

        if (notifyEnabled) {

            // The hash is computed the same way updateData checks it, with null as 0, so the
            // cached snapshot passes that check.
            val msgId = key?.hashCode() ?: 0

            scope.memoryCache.update(
                DataSnapshot(
                    msgId,
                    counterRef.element,
                    key
                )
            )
        }
    }
}
