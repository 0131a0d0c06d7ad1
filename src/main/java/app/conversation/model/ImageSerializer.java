/*
 * Returns the shared ImageValues.INSTANCE as the serializer on every call.
 */
package app.conversation.model;

public final class ImageSerializer {
   public final Ug.b serializer() {
      return ImageValues.INSTANCE;
   }
}
