/*
 * Returns ConversationStatus's cached serializer, which the Lazy creates on first access.
 */
package app.conversation.model;

public final class ConversationStatusSerializerSupport {
   public final Ug.b serializer() {
      return (Ug.b)ConversationStatus.cachedSerializerDelegate.getValue();
   }
}
