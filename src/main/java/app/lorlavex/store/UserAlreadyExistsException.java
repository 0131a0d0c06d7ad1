/*
 * Exception for a client that already has a user; USER_EXISTS is a shared instance of kind 0 with
 * a fixed message.
 */
package app.lorlavex.store;

public final class UserAlreadyExistsException extends ConversationException {
    public static final UserAlreadyExistsException USER_EXISTS = new UserAlreadyExistsException("A user already exists for this client.", 0);

    public UserAlreadyExistsException(String str, int kind) {
        super(str, kind);
    }
}
