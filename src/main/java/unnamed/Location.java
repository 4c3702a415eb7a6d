/*
 * Mutable int position in which Integer.MIN_VALUE (NO_POSITION) marks that no position is set.
 * hasLocation tests for that marker, and toString appends the raw value.
 */
package unnamed;

public final class Location {
    static final int NO_POSITION = Integer.MIN_VALUE;
    public int location;

    public Location(int location) {
        this.location = location;
    }

    @Override
    public final String toString() {
        return super.toString() + "{ location = " + location + " }";
    }

    public final boolean hasLocation() {
        return location != NO_POSITION;
    }
}
