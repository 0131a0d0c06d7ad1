/*
 * Builds a serializer for the instance's fixed index on each call to invoke. Several indices build
 * the same kind of serializer. ShortcutActions is built at 12, 14, 17, 20, 22, 24, 26 and 28. The
 * map from String to contextual Any is built at 11, 15, 18, 21, 23, 25, 27 and any other index.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.conversation.model

import java.util.Date
import kotlinx.serialization.ContextualSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer

// Lazily built serializers, chosen by index
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal class SerializerProvider(private val index: Int) : () -> KSerializer<*> {
  override fun invoke(): KSerializer<*> = when (index) {
    // Polymorphic serializer for Field: the subclass array and the serializer array are matched by
    // position, so both must list Text, Email and Select in the same order. The first argument is
    // the base type's serial name and the last is an empty annotation array.
    0 -> SealedClassSerializer(
      "zendesk.lorlavex.android.model.Field",
      Field::class,
      arrayOf(Field.Text::class, Field.Email::class, Field.Select::class),
      arrayOf(Field.Text.serializer(), Field.Email.serializer(), Field.Select.serializer()),
      emptyArray()
    )
    1 -> FieldType.serializer()
    2 -> FieldType.serializer()
    3 -> ListSerializer(FieldOption.serializer())
    4 -> ListSerializer(FieldOption.serializer())
    5 -> FieldType.serializer()
    6 -> FieldType.createSerializer()
    7 -> MessageStatus.serializer()
    // No fallback serializer is given, so encoding a Date needs a contextual serializer for Date
    // registered in the format's module.
    8 -> ContextualSerializer(Date::class, null, emptyArray())
    9 -> ContextualSerializer(Date::class, null, emptyArray())
    10 -> MessageContent.serializer()
    // The values use the contextual serializer registered for Any in the format's module; with no
    // fallback given, that registration must exist.
    11 -> MapSerializer(String.serializer(), ContextualSerializer(Any::class, null, emptyArray()))
    12 -> ShortcutActions.serializer()
    // Seven MessageAction subclasses, again paired with their serializers by array position.
    13 -> SealedClassSerializer(
      "zendesk.lorlavex.android.model.MessageAction",
      MessageAction::class,
      arrayOf(
        BuyAction::class,
        LinkAction::class,
        LocationRequestAction::class,
        PostbackAction::class,
        ReplyAction::class,
        ShareAction::class,
        WebViewAction::class
      ),
      arrayOf(
        BuyAction.serializer(),
        LinkAction.serializer(),
        LocationRequestAction.serializer(),
        PostbackAction.serializer(),
        ReplyAction.serializer(),
        ShareAction.serializer(),
        WebViewAction.serializer()
      ),
      emptyArray()
    )
    14 -> ShortcutActions.serializer()
    15 -> MapSerializer(String.serializer(), ContextualSerializer(Any::class, null, emptyArray()))
    16 -> MessageActionBuyState.Companion.serializer()
    17 -> ShortcutActions.serializer()
    18 -> MapSerializer(String.serializer(), ContextualSerializer(Any::class, null, emptyArray()))
    19 -> AuthorValue.serializer()
    20 -> ShortcutActions.serializer()
    21 -> MapSerializer(String.serializer(), ContextualSerializer(Any::class, null, emptyArray()))
    22 -> ShortcutActions.serializer()
    23 -> MapSerializer(String.serializer(), ContextualSerializer(Any::class, null, emptyArray()))
    24 -> ShortcutActions.serializer()
    25 -> MapSerializer(String.serializer(), ContextualSerializer(Any::class, null, emptyArray()))
    26 -> ShortcutActions.serializer()
    27 -> MapSerializer(String.serializer(), ContextualSerializer(Any::class, null, emptyArray()))
    28 -> ShortcutActions.serializer()
    else -> MapSerializer(String.serializer(), ContextualSerializer(Any::class, null, emptyArray()))
  }
}
