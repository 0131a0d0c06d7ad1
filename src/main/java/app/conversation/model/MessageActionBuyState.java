/*
 * Two purchase states, OFFERED and PAID. Unlike ConversationStatus, no constant has a @SerialName,
 * so buildSerializer passes only the serial name and values(), with no name array. The cached copy
 * is a PUBLICATION-mode Lazy built from LazySerializerFactory(2) and read by
 * MessageActionBuyStateSupport.
 */
package app.conversation.model;

import Ug.Serializable;

import kotlin.LazyThreadSafetyMode;

import kotlin.Lazy;
import kotlin.enums.EnumEntries;

@Serializable
public enum MessageActionBuyState {
   OFFERED,
   PAID;

   public static final MessageActionBuyStateSupport Companion = new MessageActionBuyStateSupport();
   static final Lazy cachedSerializerDelegate;
   private static final EnumEntries<MessageActionBuyState> ENTRIES;

   public static EnumEntries<MessageActionBuyState> getEntries() {
      return ENTRIES;
   }

   static {
      LazyThreadSafetyMode mode = LazyThreadSafetyMode.PUBLICATION;
      cachedSerializerDelegate = T6.b.y(mode, new LazySerializerFactory(2));
      ENTRIES = Hh.b.j(values());
   }

   private static final Ug.b buildSerializer() {
      return Yg.T_2.e("zendesk.lorlavex.android.model.MessageActionBuyState", values());
   }

   // Builds a new serializer for this enum on each call.
   public static Ug.b createSerializer() {
      return buildSerializer();
   }
}
