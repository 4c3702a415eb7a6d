/*
 * Decode error; the int constructor builds its message from a fixed prefix followed by the field
 * index.
 */
package unnamed;

public class UnknownFieldException extends DecodeException {
    public UnknownFieldException(String message) {
        super(message);
    }

    public UnknownFieldException(int index) {
        this(ComposerGroups.concat("An unknown field for index ", index));
    }
}
