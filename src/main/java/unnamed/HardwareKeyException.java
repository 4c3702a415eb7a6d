package unnamed;

/**
 * The authentication that a hardware-backed key needs did not happen.
 */
public final class HardwareKeyException extends Exception {
    public final HardwareKeyError kind;

    /**
     * The message is the constant's name, so renaming a constant changes the message too.
     */
    public HardwareKeyException(HardwareKeyError kind) {
        super(kind.name());
        this.kind = kind;
    }

    public HardwareKeyException(HardwareKeyError kind, Throwable cause) {
        super(kind.name(), cause);
        this.kind = kind;
    }
}
