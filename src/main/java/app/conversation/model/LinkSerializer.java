/*
 * Returns the shared LinkValues.INSTANCE as the serializer on every call.
 */
package app.conversation.model;

public final class LinkSerializer {
   public final Ug.b serializer() {
      return LinkValues.INSTANCE;
   }
}
