/*
 * Returns the shared AttachmentValues.INSTANCE as the serializer on every call.
 */
package app.conversation.model;

public final class AttachmentSerializer {
   public final Ug.b serializer() {
      return AttachmentValues.INSTANCE;
   }
}
