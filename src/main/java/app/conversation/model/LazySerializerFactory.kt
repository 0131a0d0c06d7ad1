package app.conversation.model

/**
 * Lazy serializer factories chosen by kind; kind 2 builds MessageActionBuyState's.
 */
class LazySerializerFactory(private val kind: Int) : () -> Any? {
  override fun invoke(): Any? = when (kind) {
    2 -> MessageActionBuyState.createSerializer()
    else -> throw IllegalArgumentException("kind $kind")
  }
}
