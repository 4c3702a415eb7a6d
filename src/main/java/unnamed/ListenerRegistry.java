/*
 * Holds a volatile current listener and a concurrent set of registered listeners.
 */
package unnamed;

import java.util.concurrent.CopyOnWriteArraySet;

public final class ListenerRegistry {
    public volatile Listener current;
    public final CopyOnWriteArraySet listeners = new CopyOnWriteArraySet<>();
}
