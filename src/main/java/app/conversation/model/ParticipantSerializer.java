/*
 * Returns the shared ParticipantValues.INSTANCE as the serializer on every call.
 */
package app.conversation.model;

public final class ParticipantSerializer {
   public final Ug.b serializer() {
      return ParticipantValues.INSTANCE;
   }
}
