/*
 * Queue states read and written by ConversationStatusSerializerImpl. QUEUED and ASSIGNED carry the
 * serial names "queued" and "assigned"; UNKNOWN has no serial name and is the value that
 * serializer receives separately.
 */
package app.conversation.model;

import Ug.SerialName;
import Ug.Serializable;

import kotlin.enums.EnumEntries;

@Serializable(
   with = ConversationStatusSerializerImpl.class
)
public enum ConversationStatusValue {
   @SerialName("queued")
   QUEUED,
   @SerialName("assigned")
   ASSIGNED,
   UNKNOWN;

   public static final ConversationStatusSerializer Companion = new ConversationStatusSerializer();
   private static final EnumEntries<ConversationStatusValue> ENTRIES = Hh.b.j(values());

   public static EnumEntries<ConversationStatusValue> getEntries() {
      return ENTRIES;
   }
}
