package unnamed;

import java.io.IOException;

/**
 * This is an IOException subtype with no message or fields of its own.
 */
public final class StreamException extends IOException {}
