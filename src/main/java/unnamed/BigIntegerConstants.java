/*
 * Shared BigInteger constants for one and two, created once when the class initializes.
 */
package unnamed;

import java.math.BigInteger;

public abstract class BigIntegerConstants {
    public static final BigInteger ONE;
    public static final BigInteger TWO;

    static {
        ONE = BigInteger.valueOf(1L);
        TWO = BigInteger.valueOf(2L);
        BigInteger.valueOf(3L);
    }
}
