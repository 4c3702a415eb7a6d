/*
 * Extends SignalBus and adds no members of its own.
 */
package unnamed;

public interface SignalMarker extends SignalBus
{
}
