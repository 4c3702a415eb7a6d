/*
 * Adds or subtracts one from a counter on the target. Kind 0 treats the target as a UiComposer and
 * changes counter; any other kind treats it as a Tracker and changes count. A target of the wrong
 * type throws ClassCastException on first use.
 */
package unnamed;

public final class CounterAdjuster {
    public final int kind;
    public final Object target;

    public CounterAdjuster(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    public final void decrement() {
        switch (this.kind) {
            case 0:
                ((UiComposer) this.target).counter--;
                return;
            default:
                ((Tracker) this.target).count--;
                return;
        }
    }

    public final void increment() {
        switch (this.kind) {
            case 0:
                ((UiComposer) this.target).counter++;
                return;
            default:
                ((Tracker) this.target).count++;
                return;
        }
    }
}
