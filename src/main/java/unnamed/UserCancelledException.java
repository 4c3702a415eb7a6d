package unnamed;

/**
 * The user cancelled the operation.
 */
public final class UserCancelledException extends Exception {
    public UserCancelledException() {
    }
}
