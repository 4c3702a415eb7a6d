/*
 * Unchecked wrapper around an IOException. cause stays fixed, while latestCause starts equal to it
 * and can be reassigned.
 */
package unnamed;

import java.io.IOException;

public final class WrappedIoException extends RuntimeException {
  public final IOException cause;
  
  public IOException latestCause;
  
  public WrappedIoException(IOException cause) {
    super(cause);
    this.cause = cause;
    this.latestCause = cause;
  }
}
