package unnamed;

import java.io.IOException;

/**
 * An HPKE (mlkem768x25519) failure, such as a low-order X25519 share.
 */
public class HpkeException extends IOException {
    /**
     * Extending IOException lets stream code throw it without changing any throws clauses.
     */
    public HpkeException(String message) {
        super(message);
    }
}
