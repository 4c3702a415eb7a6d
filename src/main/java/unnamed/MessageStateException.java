/*
 * An IllegalStateException whose getMessage returns the string stored at construction, not the
 * superclass message, which stays unset.
 */
package unnamed;

public final class MessageStateException
extends IllegalStateException {
    public final String message;

    public MessageStateException(String string) {
        this.message = string;
    }

    @Override
    public final String getMessage() {
        return this.message;
    }
}
