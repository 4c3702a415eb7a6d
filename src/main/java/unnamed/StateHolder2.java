/*
 * Mutable holder for one SessionState; the field stays null until assigned.
 */
package unnamed;

public final class StateHolder2 {
    public SessionState state;
}
