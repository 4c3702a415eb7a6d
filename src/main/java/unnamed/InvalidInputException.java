/*
 * Unchecked exception that carries only a message, for rejected input arguments.
 */
package unnamed;

public final class InvalidInputException extends IllegalArgumentException {
    public InvalidInputException(String message) {
        super(message);
    }
}
