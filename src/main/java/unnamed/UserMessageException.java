/*
 * A checked exception that also keeps its message in a public field.
 */
package unnamed;

public final class UserMessageException extends Exception {
    public final String message;
    
    public UserMessageException(String message) {
        super(message);

        this.message = message;
    }
}
