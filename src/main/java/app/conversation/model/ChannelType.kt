package app.conversation.model

import app.compose.ProviderFactory

/**
 * The channel a participant writes through.
 */
enum class ChannelType {
  BUSINESS;

  companion object {
    /** Read by the Java companion ParticipantSerializerSupport. */
    @JvmField
    val cachedSerializerDelegate: Lazy<Any?> = lazy(LazyThreadSafetyMode.PUBLICATION, ProviderFactory(17))

    @Suppress("UNCHECKED_CAST")
    fun serializer(): Ug.b<ChannelType> = cachedSerializerDelegate.value as Ug.b<ChannelType>

    /** Builds a new serializer on each call. */
    fun createSerializer(): Ug.b<ChannelType> =
      Yg.T_2.e("zendesk.lorlavex.android.model.ChannelType", entries.toTypedArray())
  }
}
