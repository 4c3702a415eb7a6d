/*
 * Single-method source that returns a ResultValue through getResult.
 */
package unnamed;

public interface ResultSupplier {
    ResultValue getResult();
}
