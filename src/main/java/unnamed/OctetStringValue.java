/*
 * Primitive value carrying raw bytes, written through AsnWriter with tag value 22. Equality with
 * another value compares the byte arrays. The length comes from AsnWriter.lengthOf with the same
 * flag used for encoding, and toString renders the bytes through ByteStrings.asciiString.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;

public final class OctetStringValue extends AsnValue {

    /**
     * The array is stored as given.
     */
    public final byte[] encoded;

    public OctetStringValue(byte[] bytes) {
        this.encoded = bytes;
    }

    @Override
    public final boolean contentEquals(AsnValue other) {
        if (!(other instanceof OctetStringValue)) {
            return false;
        }
        OctetStringValue that = (OctetStringValue) other;
        return Arrays.equals(this.encoded, that.encoded);
    }

    @Override
    public final void encode(AsnWriter writer, boolean z) throws IOException {
        writer.writeEncoded(22, z, this.encoded);
    }

    @Override
    public final int hashCode() {
        return ObjectsUtil.hashOf(this.encoded);
    }

    @Override
    public final boolean isConstructed() {
        return false;
    }

    @Override
    public final int encodedLength(boolean z) {
        return AsnWriter.lengthOf(this.encoded.length, z);
    }

    @Override
    public final String toString() {
        return ByteStrings.asciiString(this.encoded);
    }
}
