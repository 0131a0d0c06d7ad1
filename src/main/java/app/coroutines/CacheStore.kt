@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import actor.MessageActor
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.completeWith
import serialization.ValueSerializer

/** DataStore's exception for a file whose bytes are not a value. */
typealias CorruptionException = androidx.datastore.core.CorruptionException

/** A stored [value] with its hash (0 for null) and the version it was written under. */
data class DataSnapshot(val valueHash: Int, val version: Int, val value: Any?)

/** Where one write goes: its [file]; a [closed] scope takes no more writes. */
class WriteScope(val file: File) : Closeable {
    val closed = AtomicBoolean(false)

    override fun close() = closed.set(true)
}

/** The store's write counter: [currentVersion] is the number of writes so far. */
class VersionCounter {
    val state = Versions()

    fun currentVersion(): Int = state.version.get()

    class Versions {
        val version = AtomicInteger()
    }
}

/** The last snapshot read or written; an older version never replaces a newer one. */
class MemoryCache {
    @Volatile var current: DataSnapshot? = null
        private set

    @Synchronized
    fun update(snapshot: DataSnapshot) {
        if ((current?.version ?: -1) <= snapshot.version) current = snapshot
    }
}

/**
 * A value kept in [file] (DataStore's single-process store): it is read once into the [memoryCache]
 * ([defaultValue] while there is no file), updates run one at a time on an actor (BackgroundTaskLambda
 * kind 0), and every write counts a version.
 */
class CacheStore(val file: File, private val defaultValue: Any?, scope: CoroutineScope) {
    private val versions = VersionCounter()
    val memoryCache = MemoryCache()
    private val actor = MessageActor(scope) { update ->
        update as Update
        update.result.completeWith(runCatching { SuspendImageTask().updateData(this, update.context, update.transform) })
    }

    private class Update(val transform: suspend (Any?) -> Any?, val context: CoroutineContext) {
        val result = CompletableDeferred<Any?>()
    }

    fun coordinator() = versions

    /** The stored value. */
    suspend fun read(): Any? = readSnapshot(false).value

    /** Runs [transform] on the stored value (in the caller's context) and keeps what it gives. */
    suspend fun updateData(transform: suspend (Any?) -> Any?): Any? {
        val update = Update(transform, coroutineContext)
        actor.offer(update)
        return update.result.await()
    }

    /** The value in the file, [defaultValue] when there is none; unreadable bytes throw CorruptionException. */
    fun readFromFile(): Any? = try {
        FileInputStream(file).use { ValueSerializer.read(it) }
    } catch (e: FileNotFoundException) {
        defaultValue
    }

    /** The cached snapshot, read from the file the first time (one process needs no lock, whatever [requireLock] asks). */
    suspend fun readSnapshot(@Suppress("UNUSED_PARAMETER") requireLock: Boolean): DataSnapshot =
        memoryCache.current ?: run {
            val data = Ref.ObjectRef<Any?>().apply { element = defaultValue }
            val version = Ref.IntRef()
            SuspendImageTask().readDataAndVersion(this, data, version)
            DataSnapshot(data.element?.hashCode() ?: 0, version.element, data.element).also(memoryCache::update)
        }

    /**
     * Writes [value] under the next version and gives that version; with [updateCache] the memory
     * cache takes it too. A write that suspended comes back through its RetryContinuation.
     */
    suspend fun writeData(value: Any?, updateCache: Boolean): Int =
        suspendCoroutineUninterceptedOrReturn {
            @Suppress("UNCHECKED_CAST")
            write(value, updateCache, it as Continuation<Any?>)
        }

    private fun write(value: Any?, updateCache: Boolean, continuation: Continuation<Any?>): Any? {
        if (continuation is RetryContinuation && continuation.flags < 0) {
            continuation.flags = continuation.flags and Int.MAX_VALUE
            Result<Any?>(continuation.result).getOrThrow()
            return continuation.ref!!.element
        }
        val frame = RetryContinuation(this, continuation)
        val version = Ref.IntRef()
        frame.ref = version
        val written = suspend {
            WriteScope(file).use { ScopedCounterTask.writeVersioned(version, this, value, updateCache, it) }
        }.startCoroutineUninterceptedOrReturn(frame)
        return if (written === COROUTINE_SUSPENDED) written else version.element
    }
}

/** R8's merged callback; kind 7 is told the name of a transcript download that stalled and was removed, which the download's own notification already shows. */
class DownloadNotification(val owner: Any?, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?, val kind: Int) : suspend (String) -> Unit {
    override suspend fun invoke(name: String) = Unit
}
