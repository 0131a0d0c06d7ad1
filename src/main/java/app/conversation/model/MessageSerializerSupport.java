/*
 * Returns the serializer held in MessageStatus.serializerLazy, after casting that field to Lazy.
 */
package app.conversation.model;

import kotlin.Lazy;

public final class MessageSerializerSupport {
   public final Ug.b serializer() {
      return (Ug.b)((Lazy)MessageStatus.serializerLazy).getValue();
   }
}
