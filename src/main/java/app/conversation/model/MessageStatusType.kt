package app.conversation.model

import kotlinx.serialization.KSerializer

/**
 * The kind of a message status.
 */
enum class MessageStatusType {
  PENDING,
  SENT,
  READ,
  ERROR,
  FAILED;

  companion object {
    private val cachedSerializer = lazy(LazyThreadSafetyMode.PUBLICATION, DependencyProvider(1))

    @Suppress("UNCHECKED_CAST")
    fun serializer(): KSerializer<MessageStatusType> = cachedSerializer.value as KSerializer<MessageStatusType>

    /** Builds a new serializer on each call. */
    fun createSerializer(): KSerializer<MessageStatusType> =
      Yg.T_2.e("zendesk.lorlavex.android.model.MessageStatusType", entries.toTypedArray())
  }
}
