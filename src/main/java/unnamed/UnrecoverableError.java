/*
 * An Error subclass that only forwards a message, and optionally a cause, to Error.
 */
package unnamed;

public final class UnrecoverableError extends Error {
    public UnrecoverableError(String message) {
        super(message);
    }

    public UnrecoverableError(String message, Throwable cause) {
        super(message, cause);
    }
}
