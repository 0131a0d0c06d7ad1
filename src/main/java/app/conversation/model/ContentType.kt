package app.conversation.model

import kotlinx.serialization.KSerializer

/**
 * The kind of a message's content.
 */
enum class ContentType {
  TEXT,
  IMAGE,
  CAROUSEL,
  FILE;

  companion object {
    private val cachedSerializer = lazy(LazyThreadSafetyMode.PUBLICATION, DependencyProvider(2))

    @Suppress("UNCHECKED_CAST")
    fun serializer(): KSerializer<ContentType> = cachedSerializer.value as KSerializer<ContentType>

    /** Builds a new serializer on each call. */
    fun createSerializer(): KSerializer<ContentType> =
      Yg.T_2.e("zendesk.lorlavex.android.model.ContentType", entries.toTypedArray())
  }
}
