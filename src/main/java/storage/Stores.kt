package storage

import app.conversation.model.RetryOptions
import app.conversation.model.SdkConfig
import client.ChannelKey
import java.util.concurrent.TimeUnit

/** The SDK's configuration per channel. */
object Stores {
    /**
     * The configuration [key] tells: its settings URL `<base>/sdk/v2/apps/<appId>/settings` gives the
     * backend's base URL and the app id.
     */
    fun forKey(key: ChannelKey): SdkConfig {
        val url = key.settingsUrl
        val base = url.substringBefore("sdk/v2/apps/")
        val appId = url.substringAfter("sdk/v2/apps/").substringBefore('/')
        return SdkConfig(SdkConfig.App(appId), base, base, RetryOptions(2, 5, TimeUnit.SECONDS))
    }
}
