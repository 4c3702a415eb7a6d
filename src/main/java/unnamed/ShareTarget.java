/*
 * Abstract base exposing one shared Companion instance as a static field.
 */
package unnamed;

public abstract class ShareTarget {

    public static final ShareTargetCompanion Companion = new ShareTargetCompanion();

}
