/*
 * Returns ChannelType's cached serializer, which the Lazy creates on first access.
 */
package app.conversation.model;

public final class ParticipantSerializerSupport {
   public final Ug.b serializer() {
      return (Ug.b)ChannelType.cachedSerializerDelegate.getValue();
   }
}
