package app.conversation.model;

import kotlin.Lazy;
import kotlinx.serialization.KSerializer;

/**
 * MessageAction's companion: its polymorphic serializer, built once by MessageAction's lazy holder.
 */
public final class CompanionSupport {
   public final KSerializer serializer() {
      return (KSerializer)((Lazy)MessageAction.cachedSerializerDelegate).getValue();
   }
}
