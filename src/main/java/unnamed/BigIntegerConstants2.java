/*
 * Holds BigInteger constants for 0, 1, 2, 3, 4 and 8, each built once with valueOf as implicitly
 * static final interface fields.
 */
package unnamed;

import java.math.BigInteger;

public interface BigIntegerConstants2 {
  BigInteger zero = BigInteger.valueOf(0L);
  
  BigInteger one = BigInteger.valueOf(1L);
  
  BigInteger two = BigInteger.valueOf(2L);
  
  BigInteger three = BigInteger.valueOf(3L);
  
  BigInteger four = BigInteger.valueOf(4L);
  
  BigInteger eight = BigInteger.valueOf(8L);
}
