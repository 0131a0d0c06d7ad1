/*
 * Maps an integer chosen at construction to one object, built inside get on each call; this class
 * caches nothing between calls. Most ids build a configuration with ignoreUnknownKeys enabled and
 * wrap it in a holder, a codec, or a converter factory tagged with the application/json media
 * type. Ids 3 and 4 return shared context objects after passing them through checkProvided. Id 6
 * and every unmatched id return a client builder whose logging level is NONE.
 */
package messaging.cache

import checks.ProvisionChecks
import client.ClientBuilder
import com.facebook.react.uimanager.y_2
import com.microblink.misavio.ux.components.z_2
import events.IndexedEmitter
import execution.BlockingExecutionContext
import helpers.CommonHelpers
import holder.JsonHolder
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.logging.HttpLoggingInterceptor
import provision.InstanceProvider
import storage.JsonCodec

/** Creates the instance selected by [id] each time [get] is called. */
class SupplierFactory(val id: Int) : InstanceProvider<Any> {

    /**
     * The second argument is discarded, so the result depends only on id.
     */
    constructor(id: Int, ignored: Any?) : this(id)

    override fun get(): Any {
        return when (id) {
            0 -> {
                val json = y_2.a { ignoreUnknownKeys = true }
                val holder = JsonHolder()
                // The configured value is stored on the holder before the holder is returned.
                holder.json = json
                holder
            }
            1 -> {
                val json = y_2.a { ignoreUnknownKeys = true }
                // Differs from id 7 only in the second constructor argument, 0 here versus 1
                // there.
                JsonCodec(json, 0)
            }
            2 -> {
                val json = y_2.a { ignoreUnknownKeys = true }
                CommonHelpers.converterFactory(json, "application/json".toMediaType())
            }
            3 -> {
                val defaultContext = IndexedEmitter.defaultContext
                ProvisionChecks.checkProvided(defaultContext)
                defaultContext
            }
            4 -> {
                val defaultContext = IndexedEmitter.defaultContext
                val blockingContext = BlockingExecutionContext.INSTANCE
                ProvisionChecks.checkProvided(blockingContext)
                blockingContext
            }
            5 -> {
                val json = y_2.a { ignoreUnknownKeys = true }
                CommonHelpers.converterFactory(json, "application/json".toMediaType())
            }
            6 -> {
                val clientBuilder = ClientBuilder { _ -> }
                // The mode is assigned before applyMode is called.
                clientBuilder.mode = HttpLoggingInterceptor.Level.NONE
                clientBuilder.applyMode()
                clientBuilder
            }
            7 -> {
                val json = y_2.a { ignoreUnknownKeys = true }
                JsonCodec(json, 1)
            }
            8 -> y_2.a(z_2(26))
            9 -> {
                val json = y_2.a { ignoreUnknownKeys = true }
                CommonHelpers.converterFactory(json, "application/json".toMediaType())
            }
            else -> {
                val clientBuilder = ClientBuilder { _ -> }
                clientBuilder.mode = HttpLoggingInterceptor.Level.NONE
                clientBuilder.applyMode()
                clientBuilder
            }
        }
    }
}
