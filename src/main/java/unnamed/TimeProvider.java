/*
 * Supplies time both as a CaptureTagSet instant and in milliseconds.
 */
package unnamed;

public interface TimeProvider {
    CaptureTagSet getInstant();

    long getTimeMillis();
}
