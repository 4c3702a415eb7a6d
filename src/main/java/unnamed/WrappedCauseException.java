/*
 * A checked exception that only carries a message and its underlying cause.
 */
package unnamed;

public final class WrappedCauseException extends Exception {

    public WrappedCauseException(String message, Throwable cause) {
        super(message, cause);
    }

}
