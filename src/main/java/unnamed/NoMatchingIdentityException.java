package unnamed;

/**
 * None of the identities opens the file.
 */
public final class NoMatchingIdentityException extends Exception {
    /**
     * Carries no message or cause; the type alone tells the caller what happened.
     */
    public NoMatchingIdentityException() {
    }
}
