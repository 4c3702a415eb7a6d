/*
 * Holds shared zero constants: an int and four zeros packed by LongPacker.
 */
package unnamed;

public abstract class ZeroValues
{

    public static final int zeroInt;
    public static final long zeroPacked;

    static {
        zeroInt = 0;
        zeroPacked = LongPacker.pack(0, 0, 0, 0);
    }
}
