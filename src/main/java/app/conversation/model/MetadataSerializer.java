/*
 * Returns the shared MetadataValues.INSTANCE as the serializer on every call.
 */
package app.conversation.model;

public final class MetadataSerializer {
   public final Ug.b serializer() {
      return MetadataValues.INSTANCE;
   }
}
