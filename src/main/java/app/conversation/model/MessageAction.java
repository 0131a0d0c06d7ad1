/*
 * Abstract base for message actions. It holds only an action id and leaves getKind to subclasses.
 * Its serializers come from SerializerProvider(12) and (13), each wrapped in a PUBLICATION-mode
 * Lazy when the class loads.
 */
package app.conversation.model;

import Ug.Serializable;

import kotlin.LazyThreadSafetyMode;

import kotlin.Lazy;

@Serializable
public abstract class MessageAction {
   public static final CompanionSupport Companion = new CompanionSupport();
   /**
    * Indexed by element position. Slot 0 serializes actionId, and writeSelf reads it from here.
    */
   public static final Lazy[] serializers;
   public static final Object cachedSerializerDelegate;
   public final ActionIdHolder actionId;

   static {
      LazyThreadSafetyMode mode = LazyThreadSafetyMode.PUBLICATION;
      serializers = new Lazy[]{T6.b.y(mode, new SerializerProvider(12))};
      cachedSerializerDelegate = T6.b.y(mode, new SerializerProvider(13));
   }

   public MessageAction(ActionIdHolder actionId) {
      this.actionId = actionId;
   }

   // The int argument is ignored.
   public MessageAction(ActionIdHolder actionId, int seenFields) {
      this.actionId = actionId;
   }

   public static final void writeSelf(MessageAction self, kotlinx.serialization.encoding.CompositeEncoder output, kotlinx.serialization.descriptors.SerialDescriptor serialDesc) {
      // Writes actionId as element 0 of serialDesc, using the serializer held in serializers[0].
      output.encodeSerializableElement(serialDesc, 0, (Ug.b)serializers[0].getValue(), self.actionId);
   }

   public abstract String getKind();
}
