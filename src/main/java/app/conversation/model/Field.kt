package app.conversation.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A field of a form message: free text, an email address, or a choice among options.
 */
@Serializable
@SerialName("zendesk.lorlavex.android.model.Field")
sealed class Field {
  @Serializable
  @SerialName("text")
  data class Text(val fieldType: FieldType) : Field()

  @Serializable
  @SerialName("email")
  data class Email(val fieldType: FieldType) : Field()

  /** options lists the choices; select the chosen ones. */
  @Serializable
  @SerialName("select")
  data class Select(val fieldType: FieldType, val options: List<FieldOption>, val select: List<FieldOption>) : Field()
}

/** One choice of a select field. */
@Serializable
data class FieldOption(val id: String)

/**
 * The kind of a form field.
 */
enum class FieldType {
  TEXT,
  EMAIL,
  SELECT;

  companion object {
    private val cachedSerializer = lazy(LazyThreadSafetyMode.PUBLICATION, SerializerProvider(6))

    @Suppress("UNCHECKED_CAST")
    fun serializer(): KSerializer<FieldType> = cachedSerializer.value as KSerializer<FieldType>

    /** Builds a new serializer on each call. */
    fun createSerializer(): KSerializer<FieldType> =
      Yg.T_2.e("zendesk.lorlavex.android.model.FieldType", entries.toTypedArray())
  }
}
