/*
 * Returns MessageActionBuyState's cached serializer, created by its Lazy on first access.
 */
package app.conversation.model;

public final class MessageActionBuyStateSupport {
   public final Ug.b serializer() {
      return (Ug.b)MessageActionBuyState.cachedSerializerDelegate.getValue();
   }
}
