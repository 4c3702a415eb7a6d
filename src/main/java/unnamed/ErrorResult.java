package unnamed;

/**
 * A failed outcome holding its exception, in the place of a value (kotlin's Result.Failure).
 */
public final class ErrorResult {
    public final Throwable exception;

    /**
     * The exception is stored as given, with no null check.
     */
    public ErrorResult(Throwable exception) {
        this.exception = exception;
    }
}
