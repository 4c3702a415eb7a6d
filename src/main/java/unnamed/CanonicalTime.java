/*
 * ASN.1 GeneralizedTime value (universal tag 24) whose encoding uses a canonical form of the
 * stored ASCII bytes. encode and encodedLength both recompute canonicalBytes, and the DER and DL
 * forms return this same object. Only values ending in 'Z' are rewritten; any other value is
 * written as stored.
 */
package unnamed;

import java.io.IOException;

public final class CanonicalTime extends AsnObject {
    @Override
    public final void encode(AsnOutputStream asnOutputStream, boolean withTag) throws IOException {
        asnOutputStream.writeEncoded(24, withTag, canonicalBytes());
    }

    @Override
    public final int encodedLength(boolean withTag) {
        // The length comes from the canonical bytes, not the stored ones, so it matches what
        // encode writes.
        return AsnOutputStream.lengthOf(canonicalBytes().length, withTag);
    }

    @Override
    public final AsnType toDerForm() {
        return this;
    }

    @Override
    public final AsnType toDlForm() {
        return this;
    }

    // Pads missing minutes/seconds with zeros and strips trailing zeros of the fraction.
    public final byte[] canonicalBytes() {
        byte[] bytes = this.value;
        // 90 is ASCII 'Z'; values without a trailing 'Z' are returned unchanged.
        if (bytes[bytes.length - 1] == 90) {
            // Indexes 10-11 hold the minutes after YYYYMMDDHH; if they are not digits, YYYYMMDDHHZ
            // becomes YYYYMMDDHH0000Z.
            if (!(isDigitAt(10) && isDigitAt(11))) {
                byte[] padded = new byte[bytes.length + 4];
                System.arraycopy(bytes, 0, padded, 0, bytes.length - 1);
                // The five bytes overwrite the old 'Z' at the last index, so the array grows by
                // four.
                System.arraycopy(AsciiUtil.toBytes("0000Z"), 0, padded, this.value.length - 1, 5);
                return padded;
            } else if (!(isDigitAt(12) && isDigitAt(13))) {
                byte[] padded = new byte[bytes.length + 2];
                System.arraycopy(bytes, 0, padded, 0, bytes.length - 1);
                System.arraycopy(AsciiUtil.toBytes("00Z"), 0, padded, this.value.length - 1, 3);
                return padded;
            } else {
                for (int i = 0; i != bytes.length; i++) {
                    byte[] current = this.value;
                    // 46 is '.'; a fraction is only recognized directly after full seconds, at
                    // index 14.
                    if (current[i] == 46 && i == 14) {
                        int end = current.length - 2;
                        // Walks back from the byte before the 'Z' over ASCII '0' (48) characters.
                        while (end > 0 && current[end] == 48) {
                            end--;
                        }
                        // All fraction digits were zero, e.g. ...SS.000Z, so the dot is dropped
                        // too, giving ...SSZ.
                        if (current[end] == 46) {
                            byte[] trimmed = new byte[end + 1];
                            System.arraycopy(current, 0, trimmed, 0, end);
                            trimmed[end] = 90;
                            return trimmed;
                        }
                        // Otherwise the fraction is kept up to its last nonzero digit, e.g. .500Z
                        // becomes .5Z.
                        byte[] trimmed = new byte[end + 2];
                        System.arraycopy(current, 0, trimmed, 0, end + 1);
                        trimmed[end + 1] = 90;
                        return trimmed;
                    }
                }
                // No fraction was found and the seconds are present, so the stored bytes are
                // already canonical.
                return bytes;
            }
        } else {
            return bytes;
        }
    }

    public CanonicalTime(byte[] bytes) {
        super(bytes);
    }
}
