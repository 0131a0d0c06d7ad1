package app.miraren.wrapper

import android.content.Context
import api.MessagingApi
import app.bridge2.ImageCodec
import app.errors.UnauthorizedException
import app.errors.UserConflictException
import app.headers.HeaderInterceptor
import app.http.RequestFailedException
import app.serialization.ModelJson
import fg.j_2
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import persistence.CodecSerializer
import prefs.StorageFactory
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import storage.StorageAdapter

/**
 * R8's merged maker of the messaging SDK's HTTP clients and storages. Its slots hold what they
 * need: for the clients, [first] the API environment and [second] the SDK's client headers; for
 * the storages, [first] the Context, [second] the key prefix and [third] the codec.
 */
class SdkClientFactory(@JvmField val first: Any?, @JvmField val second: Any?, @JvmField val third: Any?) {
    /** A client with [interceptors]; an error status fails the call with a [RequestFailedException]. */
    fun createHttpClient(interceptors: Set<Interceptor>): OkHttpClient {
        val builder = OkHttpClient.Builder()
        interceptors.forEach { builder.addInterceptor(it) }
        builder.addInterceptor { chain ->
            val response = chain.proceed(chain.request())
            if (!response.isSuccessful) {
                response.close()
                throw when (response.code) {
                    401 -> UnauthorizedException()
                    409 -> UserConflictException()
                    else -> RequestFailedException(response.code)
                }
            }
            response
        }
        return builder.build()
    }

    /** Retrofit for [baseUrl] over [client], reading and writing the model's JSON. */
    fun createServiceFactory(baseUrl: String, client: OkHttpClient): Retrofit =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(client)
            .addConverterFactory(ModelJson.json.asConverterFactory("application/json".toMediaType()))
            .build()

    /** The messaging API at [baseUrl], sending the SDK's client headers and [headers]. */
    @Suppress("UNCHECKED_CAST")
    fun createApiClient(baseUrl: String, headers: Set<j_2>): MessagingApi =
        createServiceFactory(baseUrl, createHttpClient(setOf(HeaderInterceptor(second as Set<j_2>), HeaderInterceptor(headers))))
            .create(MessagingApi::class.java)

    /** The client-wide storage, which keeps the client id. */
    fun createLorlaVexStorage(): StorageAdapter = StorageAdapter(storage("zendesk.lorlavex"), 0)

    /** The storage the SDK's parts share. */
    fun createSharedStorage(): StorageAdapter = StorageAdapter(storage("zendesk.lorlavex.shared"), 2)

    /** The HTTP client of the app's realtime socket, sending the app id. */
    fun createSocketManager(appId: String): OkHttpClient =
        createHttpClient(setOf(HeaderInterceptor(setOf(j_2("x-smooch-appid", suspend { appId })))))

    private fun storage(name: String) =
        StorageFactory.create(name, first as Context, CodecSerializer(third as ImageCodec), second as String)
}
