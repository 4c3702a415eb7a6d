/*
 * Callback receiving a ConsumedValue whose accept may throw checked exceptions.
 */
package unnamed;

public interface ThrowingConsumer {
    void accept(ConsumedValue data) throws Exception;
}
