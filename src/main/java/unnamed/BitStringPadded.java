/*
 * Holds bit-string bytes whose first byte gives the unused bit count, and writes them under tag 3.
 * Variant 0 clears any set unused bits in the last byte while encoding. Every other variant writes
 * the stored bytes unchanged.
 */
package unnamed;

import java.io.IOException;

public final class BitStringPadded extends BitStringBase {
    public final int variant;

    public BitStringPadded(byte[] bArr, int i, byte b) {
        super(bArr);
        this.variant = i;
    }

    @Override
    public final boolean isConstructed() {
        switch (this.variant) {
            case 0:
                return false;
            default:
                return false;
        }
    }

    @Override
    public EncodableObject canonical() {
        switch (this.variant) {
            case 0:
                return this;
            default:
                return super.canonical();
        }
    }

    @Override
    public final EncodableObject plain() {
        return this;
    }

    @Override
    public final void encode(TaggedHolder out, boolean z) throws IOException {
        // For variant 0 with padBits 3, the mask keeps the top five bits. A last byte of 0x5F
        // becomes 0x58, which takes the manual path.
        byte[] bArr = this.data;
        switch (this.variant) {
            case 0: {
                // the first byte holds the number of unused bits in the last byte
                int padBits = bArr[0] & 0xff;
                int length = bArr.length;
                int last = length - 1;
                byte lastByte = bArr[last];
                byte masked = (byte) (255 << padBits & lastByte);
                if (lastByte == masked) {
                    out.writeLengthPrefixed(3, z, bArr);
                } else {
                    // The header and length are written separately so that the masked byte can
                    // replace the stored last byte.
                    out.writeOptionalByte(3, z);
                    out.writeVarint(length);
                    out.writeBytes(bArr, 0, last);
                    out.writeByte(masked);
                }
                return;
            }
            default:
                out.writeLengthPrefixed(3, z, bArr);
                return;
        }
    }

    @Override
    public final int encodedLength(boolean z) {
        switch (this.variant) {
            case 0:
                return TaggedHolder.varintSizeWithFlag(this.data.length, z);
            default:
                return TaggedHolder.varintSizeWithFlag(this.data.length, z);
        }
    }

    /**
     * Objects built this way use variant 0, the masking encoder.
     */
    public BitStringPadded(int i, byte[] bArr) {
        super(i, bArr);
        this.variant = 0;
    }
}
