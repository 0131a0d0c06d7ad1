/*
 * Returns the shared UserValues.INSTANCE as the serializer on every call.
 */
package app.conversation.model;

public final class UserSerializer {
   public final Ug.b serializer() {
      return UserValues.INSTANCE;
   }
}
