/*
 * Callbacks for an input session. onStart receives the event, the pass and a long. onInputChanged
 * and onReset both default to onStop, and isEnabled defaults to false.
 */
package unnamed;

public interface InputSessionListener extends NodeCallback {
    default void onDispose() {
    }

    default void onInputChanged() {
        onStop();
    }

    void onStart(InputEvent event, InputPass pass, long j);

    void onStop();

    default long frameIntervalNanos() {
        int mode = FrameTiming.mode;
        // Returns defaultInterval whatever the mode read above.
        return FrameTiming.defaultInterval;
    }

    @Override
    default void onReset() {
        onStop();
    }

    default boolean isEnabled() {
        return false;
    }
}
