/*
 * An exception that carries a final ImportErrorKind beside its message and, in the second
 * constructor, the underlying cause.
 */
package unnamed;

/**
 * A secret key that could not be imported.
 */
public final class KeyImportException extends Exception {
    public final ImportErrorKind kind;

    public KeyImportException(ImportErrorKind kind, String message) {
        super(message);
        this.kind = kind;
    }

    public KeyImportException(ImportErrorKind kind, String message, Throwable cause) {
        super(message, cause);
        this.kind = kind;
    }
}
