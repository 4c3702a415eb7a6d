package unnamed;

/**
 * Keeps the message in its own field as well as in the exception.
 */
public final class MessageException2 extends Exception {
    public final String message;
    
    public MessageException2(String message) {
        super(message);

        this.message = message;
    }
}
