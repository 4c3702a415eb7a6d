/*
 * Exception whose retryable flag is false when i has bit 4 set.
 */
package unnamed;

public final class RecoverableException extends Exception {
    public final boolean retryable;

    public RecoverableException(String str, int i) {
        super(str, null);
        this.retryable = (i & 4) == 0;
    }
}
