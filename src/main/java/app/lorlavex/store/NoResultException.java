/*
 * Exception for a call that has no result to return; NO_RESULT is a shared instance of kind 0.
 */
package app.lorlavex.store;

public final class NoResultException extends ConversationException {
    public static final NoResultException NO_RESULT = new NoResultException("No LorlaVexResult to return for this call.", 0);

    public NoResultException(String str, int kind) {
        super(str, kind);
    }
}
