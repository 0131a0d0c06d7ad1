package helpcenter

import okhttp3.OkHttpClient
import storage.ArticleStore

/** The help center's HTTP client and article store; callers give the base URL with each load. */
class HelpCenterClient(val http: OkHttpClient, val store: ArticleStore)
