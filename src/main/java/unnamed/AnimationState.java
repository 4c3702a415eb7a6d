/*
 * Plain holder pairing an i61 target with a long start time.
 */
package unnamed;

public final class AnimationState extends pu0 {
    public i61 target;
    public long startTime;
}
