/*
 * Two conversation kinds serialized as "personal" and "sdkGroup". The cached serializer is a
 * PUBLICATION-mode Lazy built from ProviderFactory(27) and read through
 * ConversationTypeSerializerSupport, while createSerializer builds a new one on each call.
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
public enum ConversationType {
   @SerialName("personal")
   PERSONAL,
   /**
    * The serial name differs from the constant name, so GROUP goes on the wire as "sdkGroup", not
    * "group".
    */
   @SerialName("sdkGroup")
   GROUP;

   public static final ConversationTypeSerializerSupport Companion = new ConversationTypeSerializerSupport();
   static final Lazy cachedSerializerDelegate;
   private static final EnumEntries<ConversationType> ENTRIES;

   public static EnumEntries<ConversationType> getEntries() {
      return ENTRIES;
   }

   static {
      LazyThreadSafetyMode mode = LazyThreadSafetyMode.PUBLICATION;
      cachedSerializerDelegate = T6.b.y(mode, new ProviderFactory(27));
      ENTRIES = Hh.b.j(values());
   }

   private static final Ug.b buildSerializer() {
      // The name array lists the serial names in declaration order, with one null annotation slot
      // per constant. Both arrays must grow together with the enum.
      return Yg.T_2.d(
         "zendesk.lorlavex.android.model.ConversationType", values(), new String[]{"personal", "sdkGroup"}, new Annotation[][]{null, null}
      );
   }

   // Builds a new serializer for this enum on each call.
   public static Ug.b createSerializer() {
      return buildSerializer();
   }
}
