/*
 * Exception for actions refused in the current state; ACTION_NOT_ALLOWED is a shared instance of
 * kind 0, built once when the class loads.
 */
package app.lorlavex.store;

public final class ActionNotAllowedException extends ConversationException {
    public static final ActionNotAllowedException ACTION_NOT_ALLOWED = new ActionNotAllowedException("Action cannot be performed in current state of the SDK.", 0);

    public ActionNotAllowedException(String str, int kind) {
        super(str, kind);
    }
}
