/*
 * Returns the shared ChannelValues.INSTANCE as the serializer on every call.
 */
package app.conversation.model;

public final class ChannelSerializer {
   public final Ug.b serializer() {
      return ChannelValues.INSTANCE;
   }
}
