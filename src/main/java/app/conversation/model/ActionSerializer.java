/*
 * Returns the shared ActionValues.INSTANCE as this type's serializer on every call.
 */
package app.conversation.model;

public final class ActionSerializer {
   public final Ug.b serializer() {
      return ActionValues.INSTANCE;
   }
}
