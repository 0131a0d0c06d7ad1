/*
 * Returns the shared TextValues.INSTANCE as the serializer on every call.
 */
package app.conversation.model;

public final class TextSerializer {
   public final Ug.b serializer() {
      return TextValues.INSTANCE;
   }
}
