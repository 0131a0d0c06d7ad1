package app.conversation.model

import java.util.concurrent.TimeUnit

/**
 * The messaging SDK's setup: the app it talks for, the base URLs of its API and of its settings,
 * and how requests that need a fresh JWT are retried.
 */
class SdkConfig(val app: App, val baseUrl: String, val settingsBaseUrl: String, val options: RetryOptions) {
  /** The messaging app, known by its id. */
  class App(val id: String)
}

/**
 * How often a request is retried after a new JWT was fetched, and how long one fetch may take.
 */
class RetryOptions(val maxRetries: Int, val timeout: Long, val timeUnit: TimeUnit)
