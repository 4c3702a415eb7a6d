/*
 * Frame holding a single long duration fixed at construction.
 */
package unnamed;

public final class DurationFrame extends FrameBase {
    public final long duration;

    public DurationFrame(long j) {
        this.duration = j;
    }
}
