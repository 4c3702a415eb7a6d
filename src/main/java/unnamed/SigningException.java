package unnamed;

/**
 * An identity that cannot make an SSH signature.
 */
public final class SigningException extends Exception {
    public final SigningError kind;

    public SigningException(SigningError kind) {
        super(kind.name());
        this.kind = kind;
    }

    public SigningException(SigningError kind, Throwable cause) {
        super(kind.name(), cause);
        this.kind = kind;
    }
}
