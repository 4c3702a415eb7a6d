/*
 * Maps one byte array to another through a single transform method.
 */
package unnamed;

public interface ByteTransform {
    public byte[] transform(byte[] input);
}
