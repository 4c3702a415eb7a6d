/*
 * Lifecycle holder exposing one mutable session state field, initially null.
 */
package unnamed;

public final class SessionHolder extends HolderBase implements Lifecycle {
    public SessionState sessionState;
}
