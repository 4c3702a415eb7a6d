/*
 * A mutable Reducer holding a primary LatticeReducer and a fallback Solver, both null until
 * assigned.
 */
package unnamed;

public final class PairHolder implements Reducer {
    public LatticeReducer primary;
    public Solver fallback;
}
