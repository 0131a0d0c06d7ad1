package api

import retrofit2.http.GET
import retrofit2.http.Path
import settings.ConversationKitSettings

/** The settings API of the messaging backend. */
interface SettingsApi {
    @GET("sdk/v2/apps/{appId}/settings")
    suspend fun settings(@Path("appId") appId: String): ConversationKitSettings
}
