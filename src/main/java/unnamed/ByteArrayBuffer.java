/*
 * Wraps a byte array and stores the caller's reference without copying it, so later changes to the
 * caller's array show through.
 */
package unnamed;

public final class ByteArrayBuffer extends BaseUpdaters {
    public final byte[] bytes;

    public ByteArrayBuffer(byte[] bArr) {
        this.bytes = bArr;
    }
}
