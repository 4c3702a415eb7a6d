/*
 * Holds one shared IntHolder, created with the value 0 when the class loads.
 */
package unnamed;

public abstract class Defaults2 {

    public static final IntHolder zeroValue;

    static {
        int i = 0;

        IntHolder initial = new IntHolder(i);

        zeroValue = initial;
    }
}
