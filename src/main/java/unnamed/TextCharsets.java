package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The charsets the key derivations encode their text with.
 */
public final class TextCharsets {
    /** Encodes the domain labels mixed into derived keys. */
    public static final Charset LABEL = StandardCharsets.UTF_8;
    /** Encodes passwords and PINs before scrypt. */
    public static final Charset PASSWORD = StandardCharsets.UTF_8;
}
