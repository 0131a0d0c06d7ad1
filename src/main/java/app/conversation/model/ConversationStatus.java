/*
 * Two conversation states whose serial names are the lowercase "active" and "idle". The cached
 * serializer sits in a Lazy built with PUBLICATION mode from ProviderFactory(26), and
 * ConversationStatusSerializerSupport reads it. By contrast, createSerializer builds a new
 * serializer on each call.
 */
package app.conversation.model;

import Ug.SerialName;
import Ug.Serializable;

import app.compose.ProviderFactory;

import kotlin.LazyThreadSafetyMode;

import java.lang.annotation.Annotation;

import kotlin.Lazy;
import kotlin.enums.EnumEntries;

@Serializable
public enum ConversationStatus {
   @SerialName("active")
   ACTIVE,
   @SerialName("idle")
   IDLE;

   public static final ConversationStatusSerializerSupport Companion = new ConversationStatusSerializerSupport();
   static final Lazy cachedSerializerDelegate;
   private static final EnumEntries<ConversationStatus> ENTRIES;

   public static EnumEntries<ConversationStatus> getEntries() {
      return ENTRIES;
   }

   static {
      LazyThreadSafetyMode mode = LazyThreadSafetyMode.PUBLICATION;
      cachedSerializerDelegate = T6.b.y(mode, new ProviderFactory(26));
      ENTRIES = Hh.b.j(values());
   }

   private static final Ug.b buildSerializer() {
      // The string array repeats the @SerialName values in declaration order, and the annotation
      // array has one null slot per constant. Adding a constant means extending both arrays.
      return Yg.T_2.d("zendesk.lorlavex.android.model.ConversationStatus", values(), new String[]{"active", "idle"}, new Annotation[][]{null, null});
   }

   // Builds a new serializer for this enum on each call.
   public static Ug.b createSerializer() {
      return buildSerializer();
   }
}
