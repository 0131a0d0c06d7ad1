/*
 * Base for the store's error types: it keeps a numeric kind and the message beside Throwable's own
 * message, and the final getMessage returns the stored errorMessage for every kind, so kind never
 * changes the text.
 */
package app.lorlavex.store;

public abstract class ConversationException extends Throwable {

    public final int kind;
    public final String errorMessage;

    public ConversationException(String errorMessage, int kind) {
        super(errorMessage);
        this.kind = kind;
        this.errorMessage = errorMessage;
    }

    @Override
    public final String getMessage() {
        switch (this.kind) {
            case 0:
                return this.errorMessage;
            default:
                return this.errorMessage;
        }
    }
}
