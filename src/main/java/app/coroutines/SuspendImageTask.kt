/*
 * Groups suspend helpers that work on a `CacheStore` and on conversation and image requests.
 * `readDataAndVersion` and `updateData` read through the store, and `updateData` writes back only
 * a changed result. `writeFile` serializes a value into a scope's file and syncs it to disk. The
 * conversation methods cast the syncer's repository and dispatcher to concrete types, call the
 * repository and wrap its results. `decodeHybrid` turns a loaded bitmap into a `HybridImage`.
 */
package app.coroutines

import app.chat.ConversationSyncer
import app.chat.CreateConversationResult
import app.chat.ImageLoadSuccess
import app.chat.CreateConversation
import app.chat.LoadMoreMessages
import app.chat.LoadMoreMessagesResult
import app.chat.SendMessage
import android.content.Context
import app.bridge2.ImageCodec
import com.margelo.nitro.image.HybridImage
import com.margelo.nitro.web.image.AsyncImageLoadOptions
import app.storage.ConversationRepository
import dispatch.Dispatcher
import app.errors.ConversationNotFoundException
import app.lorlavex.store.ConversationUpdated
import app.lorlavex.store.SuccessResult
import app.lorlavex.store.MessageUpdated
import image.DecodedBitmap
import image.ImageSourceRequest
import loader.ImageLoader
import app.conversation.model.Message
import serialization.ValueSerializer
import streams.OutputStreamWrapper
import java.io.FileNotFoundException
import java.io.FileOutputStream
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.withContext

/**
 * Holds no state of its own; every method gets its collaborators as parameters.
 */
internal class SuspendImageTask {

    /**
     * Reads the stored value and its version. If the stored data is corrupt,
     * the value held in [data] is written back and its version is taken.
     */
    suspend fun readDataAndVersion(
        cache: CacheStore,
        data: Ref.ObjectRef<Any?>,
        version: Ref.IntRef,
    ) {
        // If `readFromFile` throws `CorruptionException`, `data.element` still holds the caller's
        // value, so that value is the one written back in the catch.
        try {
            data.element = cache.readFromFile()
            val currentVersion = cache.coordinator().currentVersion()
            version.element = currentVersion
        } catch (e: CorruptionException) {
            // The `Int` that `writeData` returns becomes the version.
            version.element = cache.writeData(data.element, true)
        }
    }

    /**
     * Applies [transform] to the current data in [context] and writes the
     * result back when it differs from the current data.
     */
    suspend fun updateData(
        cache: CacheStore,
        context: CoroutineContext,
        transform: suspend (Any?) -> Any?,
    ): Any? {
        val snapshot = cache.readSnapshot(true)
        // The snapshot is read before `transform` runs, and `transform` runs in the given context.
        val result = withContext(context) { transform(snapshot.value) }

        val current = snapshot.value

        // A null value hashes as 0, so a null snapshot with `valueHash` 0 passes. If `transform`
        // changed the snapshot's value in place, its hash no longer matches and the call fails
        // before anything is written.
        if ((current?.hashCode() ?: 0) != snapshot.valueHash) throw IllegalStateException(
            "Data in DataStore was mutated but " +
                "DataStore is only compatible with Immutable types."
        )

        // Equality is by `equals`, so a result equal to the current value is returned without a
        // write.
        if (current != result) cache.writeData(result, true)
        return result
    }

    /**
     * Serializes the value into the scope's file and syncs it to disk.
     */
    suspend fun writeFile(
        scope: WriteScope,
        value: Any?,
    ) {
        val file = scope.file
        try {
            // `use` closes the stream even when serialization or sync throws. The sync runs after
            // serialization so the written bytes reach the device before the close.
            FileOutputStream(file).use { fileOutputStream ->
                ValueSerializer.write(value, OutputStreamWrapper(fileOutputStream))
                fileOutputStream.fd.sync()
            }
        } catch (exception: Exception) {
            // Only `FileNotFoundException` is rewrapped together with the file's parent directory;
            // every other exception is rethrown unchanged.
            when (exception) {
                is FileNotFoundException -> {
                    throw app.miraren.core.utility.c_2.H(file.parent, exception)
                }

                else -> {
                    throw exception
                }
            }
        }
    }

    /**
     * Send a Message and dispatch the resulting updates.
     */
    suspend fun sendMessageCase(
        task: ConversationSyncer,
        request: SendMessage,
        message: Message,
    ): ImageLoadSuccess {
        // The message is sent before the conversation is fetched. If the conversation is missing,
        // the exception comes after the send, and nothing is dispatched.
        val sent = (task.repository as ConversationRepository).sendMessage(message, request.conversationId)
        val record = (task.repository as ConversationRepository).getConversation(request.conversationId)
            ?: throw ConversationNotFoundException()

        (task.dispatcher as Dispatcher).dispatch(MessageUpdated(sent, request.conversationId))
        (task.dispatcher as Dispatcher).dispatch(ConversationUpdated(record))

        // The success result wraps the sent message, not the conversation record.
        return ImageLoadSuccess(SuccessResult(sent))
    }

    /**
     * Loads the messages before the request's timestamp.
     */
    suspend fun loadMoreMessages(
        request: LoadMoreMessages,
        syncer: ConversationSyncer,
    ): LoadMoreMessagesResult {
        // The cast throws ClassCastException if the syncer holds another type.
        val repository = syncer.repository as ConversationRepository
        // The timestamp serves as the offset for the repository query and is also echoed into the
        // result.
        val offset = request.beforeTimestamp
        val record = repository.loadMoreMessages(request.conversationId, offset)
        val result = SuccessResult(record)

        return LoadMoreMessagesResult(request.conversationId, record, offset, result)
    }

    /**
     * Creates the conversation the request names, for the store's user.
     */
    suspend fun createConversation(
        syncer: ConversationSyncer,
        request: CreateConversation,
    ): CreateConversationResult {
        val repository = syncer.repository as ConversationRepository
        val conversation = repository.createConversation(request.name, request.kind, request.metadata)
        // The user is read after the conversation is created and is returned next to it.
        val user = repository.userStore.getUser()

        return CreateConversationResult(
            SuccessResult(conversation),
            user,
        )
    }

    /**
     * Loads the image and wraps the decoded bitmap.
     */
    suspend fun decodeHybrid(
        request: ImageSourceRequest,
        path: String,
        options: AsyncImageLoadOptions,
        context: Context,
    ): HybridImage {
        val loaded = ImageLoader.load(request, path, options, context)

        // Any result other than `DecodedBitmap` raises `Error`, which a `catch (e: Exception)`
        // does not catch.
        if (loaded is DecodedBitmap) {
            return HybridImage(loaded.bitmap)
        } else {
            throw Error("Requested Image is not a Bitmap!")
        }
    }

}
