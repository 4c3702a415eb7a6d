/*
 * Contract for an engine that is fed input through update and then writes its result through
 * finish.
 */
package unnamed;

public interface CipherEngine {
    String getName();
    int getSize();
    int finish(int outputOffset, byte[] output);
    void update(byte[] input, int inputOffset, int length);
}
