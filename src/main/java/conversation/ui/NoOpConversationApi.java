/*
 * ConversationUiApi with no members of its own and two separate instances, INSTANCE and ALTERNATE,
 * which differ by reference.
 */
package conversation.ui;

public final class NoOpConversationApi implements ConversationUiApi {
    public static final NoOpConversationApi INSTANCE = new NoOpConversationApi();
    public static final NoOpConversationApi ALTERNATE = new NoOpConversationApi();
}
