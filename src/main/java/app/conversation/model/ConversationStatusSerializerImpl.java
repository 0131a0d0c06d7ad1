/*
 * Passes every ConversationStatusValue entry, including UNKNOWN, plus UNKNOWN on its own, to
 * FallbackEnumSerializer. The one shared instance is created when this class loads.
 */
package app.conversation.model;

import app.serialization.FallbackEnumSerializer;

public final class ConversationStatusSerializerImpl extends FallbackEnumSerializer {
   public static final ConversationStatusSerializerImpl instance =
      new ConversationStatusSerializerImpl((Enum[])ConversationStatusValue.getEntries().toArray(new ConversationStatusValue[0]), ConversationStatusValue.UNKNOWN);

   public ConversationStatusSerializerImpl(Enum[] entries, Enum unknownValue) {
      super(entries, unknownValue);
   }
}
