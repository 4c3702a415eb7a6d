/*
 * An exception for a damaged header that carries only message text.
 */
package unnamed;

/**
 * A damaged header.
 */
public final class HeaderFormatException extends Exception {
    public HeaderFormatException(String message) {
        super(message);
    }
}
