/*
 * IllegalStateException carrying a kind code and an optional cause; the string-and-exception
 * constructor sets kind 0 with the cause, the string-and-int one leaves cause null, and getCause
 * returns the cause field for every kind.
 */
package unnamed;

public final class WrappedStateException extends IllegalStateException {
    public Exception cause;
    public final int kind;

    public WrappedStateException(String str, Exception exc) {
        super(str);
        this.kind = 0;
        this.cause = exc;
    }

    @Override
    public final Throwable getCause() {
        switch (this.kind) {
            case 0:
                return this.cause;
            case 1:
                return this.cause;
            default:
                return this.cause;
        }
    }

    public WrappedStateException(String str, int i) {
        super(str);
        this.kind = i;
    }
}
