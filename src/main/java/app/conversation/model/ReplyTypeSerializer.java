/*
 * Returns the shared ReplyTypeValues.INSTANCE as the serializer on every call.
 */
package app.conversation.model;

public final class ReplyTypeSerializer {
   public final Ug.b serializer() {
      return ReplyTypeValues.INSTANCE;
   }
}
