/*
 * One-method interface: process takes a ChannelSource and ValueHolder and returns Object.
 */
package unnamed;

public interface SuspendProcessor {
    Object process(ChannelSource message, ValueHolder continuation);
}
