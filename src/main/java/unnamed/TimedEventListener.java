/*
 * Receives an event carrying a float progress, a time in milliseconds and a callback.
 */
package unnamed;

public abstract class TimedEventListener {
    public abstract void onEvent(float progress, long timeMillis, Callback2 callback);
}
