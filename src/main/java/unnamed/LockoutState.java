/*
 * Enum of three constants with no fields or behavior.
 */
package unnamed;

public enum LockoutState {
    CHANGED,
    UNAVAILABLE,
    LOCKED_OUT
}
