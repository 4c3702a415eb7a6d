/*
 * A SignalSink with no members of its own beyond a no-argument constructor.
 */
package unnamed;

public final class NoOpSink implements SignalSink {

    public NoOpSink() {
    }
}
