package api

import app.conversation.model.Conversation
import app.conversation.model.ImageRecord
import app.conversation.model.Message
import kotlinx.serialization.json.JsonObject
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming

/**
 * The messaging backend's HTTP API. Calls for a user carry its credentials in `Authorization`
 * (a JWT as Bearer, an anonymous user's session token as Basic).
 */
interface MessagingApi {
    @POST("v2/apps/{appId}/appusers")
    suspend fun createUser(@Path("appId") appId: String, @Body body: JsonObject): ImageRecord

    @POST("v2/apps/{appId}/login")
    suspend fun login(@Path("appId") appId: String, @Header("Authorization") auth: String): ImageRecord

    @POST("v2/apps/{appId}/appusers/{userId}/logout")
    suspend fun logout(@Path("appId") appId: String, @Path("userId") userId: String, @Header("Authorization") auth: String?)

    @GET("v2/apps/{appId}/appusers/{userId}")
    suspend fun getUser(@Path("appId") appId: String, @Path("userId") userId: String, @Header("Authorization") auth: String?): ImageRecord

    @PUT("v2/apps/{appId}/appusers/{userId}")
    suspend fun updateUser(
        @Path("appId") appId: String,
        @Path("userId") userId: String,
        @Header("Authorization") auth: String?,
        @Body properties: Map<String, String>,
    ): ImageRecord

    @PUT("v2/apps/{appId}/appusers/{userId}/pushtoken")
    suspend fun pushToken(
        @Path("appId") appId: String,
        @Path("userId") userId: String,
        @Header("Authorization") auth: String?,
        @Body body: Map<String, String>,
    )

    @POST("v2/apps/{appId}/appusers/{userId}/conversations")
    suspend fun createConversation(
        @Path("appId") appId: String,
        @Path("userId") userId: String,
        @Header("Authorization") auth: String?,
        @Body body: JsonObject,
    ): Conversation

    /** A conversation of the user, by its path under the user (`conversations/{id}`), with its latest messages. */
    @GET("v2/apps/{appId}/appusers/{userId}/{path}")
    suspend fun conversation(
        @Path("appId") appId: String,
        @Path("userId") userId: String,
        @Path("path", encoded = true) path: String,
        @Header("Authorization") auth: String?,
    ): Conversation

    /** A file of the user, by its path under the user (`files/{name}`). */
    @Streaming
    @GET("v2/apps/{appId}/appusers/{userId}/{path}")
    suspend fun file(
        @Path("appId") appId: String,
        @Path("userId") userId: String,
        @Path("path", encoded = true) path: String,
        @Header("Authorization") auth: String?,
    ): ResponseBody

    /** The page of messages sent before [before] (epoch seconds); hasPrevious tells whether older ones remain. */
    @GET("v2/apps/{appId}/conversations/{conversationId}/messages")
    suspend fun messages(
        @Path("appId") appId: String,
        @Path("conversationId") conversationId: String,
        @Query("before") before: Double,
        @Header("Authorization") auth: String?,
    ): Conversation

    @POST("v2/apps/{appId}/conversations/{conversationId}/messages")
    suspend fun sendMessage(
        @Path("appId") appId: String,
        @Path("conversationId") conversationId: String,
        @Header("Authorization") auth: String?,
        @Body message: Message,
    ): Message

    @POST("v2/apps/{appId}/conversations/{conversationId}/postback")
    suspend fun postback(
        @Path("appId") appId: String,
        @Path("conversationId") conversationId: String,
        @Header("Authorization") auth: String?,
        @Body body: Map<String, String>,
    )

    @POST("v2/apps/{appId}/conversations/{conversationId}/activity")
    suspend fun activity(
        @Path("appId") appId: String,
        @Path("conversationId") conversationId: String,
        @Header("Authorization") auth: String?,
        @Body body: Map<String, String>,
    )

    /** A queued conversation's wait: `minWait` and `maxWait` (minutes), its `position` of `total`. */
    @GET("v2/apps/{appId}/conversations/{conversationId}/waittime")
    suspend fun waitTime(
        @Path("appId") appId: String,
        @Path("conversationId") conversationId: String,
        @Header("Authorization") auth: String?,
    ): JsonObject

    /** Uploads a file into the conversation; the answer is the message that carries it. */
    @POST("v2/apps/{appId}/conversations/{conversationId}/files")
    suspend fun upload(
        @Path("appId") appId: String,
        @Path("conversationId") conversationId: String,
        @Header("Authorization") auth: String?,
        @Query("name") name: String,
        @Body file: RequestBody,
    ): Message
}
