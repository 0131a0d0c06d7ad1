/*
 * Returns ConversationType's cached serializer, which the Lazy creates on first access.
 */
package app.conversation.model;

public final class ConversationTypeSerializerSupport {
   public final Ug.b serializer() {
      return (Ug.b)ConversationType.cachedSerializerDelegate.getValue();
   }
}
