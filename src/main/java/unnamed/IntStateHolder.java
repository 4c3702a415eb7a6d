/*
 * Holds an int in observable state, seeded by boxing the initial value in an IntBox.
 */
package unnamed;

public final class IntStateHolder implements IntStateSource {
    public final ObservableState state;

    public IntStateHolder(int initial) {
        this.state = StateFactory.create(new IntBox(initial));
    }
}
