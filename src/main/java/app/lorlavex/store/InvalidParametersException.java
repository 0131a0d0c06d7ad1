/*
 * Exception for parameters rejected when creating an instance; INVALID_PARAMETERS is a shared
 * instance of kind 0, so its getMessage returns the fixed text.
 */
package app.lorlavex.store;

public final class InvalidParametersException extends ConversationException {
    public static final InvalidParametersException INVALID_PARAMETERS = new InvalidParametersException("The provided parameters were not valid to create an instance of LorlaVex.", 0);

    public InvalidParametersException(String str, int kind) {
        super(str, kind);
    }
}
