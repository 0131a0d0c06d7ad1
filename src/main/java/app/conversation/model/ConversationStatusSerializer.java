/*
 * Returns the single shared ConversationStatusSerializerImpl as the ConversationStatusValue
 * serializer.
 */
package app.conversation.model;

public final class ConversationStatusSerializer {

    public final Ug.b serializer() {
        return ConversationStatusSerializerImpl.instance;
    }
}
