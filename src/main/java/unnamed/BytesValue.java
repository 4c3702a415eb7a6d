/*
 * Represents an ASN.1 value backed by a raw byte array and written as a primitive element.
 * Equality and hashing both work on the array's contents, so two instances with equal bytes match.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;

public final class BytesValue extends Asn1Value {
   /**
    * The array is stored as passed, without a copy, so later writes to the caller's array change
    * this value.
    */
   public final byte[] bytes;

   public BytesValue(byte[] bytes) {
      this.bytes = bytes;
   }

   @Override
   public final boolean contentEquals(Asn1Value other) {
      if (other instanceof BytesValue) {
         return Arrays.equals(this.bytes, ((BytesValue)other).bytes);
      } else {
         return false;
      }
   }

   // written with universal tag 20
   @Override
   public final void encode(Asn1Writer writer, boolean withTag) throws IOException {
      writer.writeEncoded(20, withTag, this.bytes);
   }

   @Override
   public final boolean isConstructed() {
      return false;
   }

   @Override
   public final int encodedLength(boolean withTag) {
      // The length covers the content bytes, plus the tag and length header when withTag is true,
      // as Asn1Writer computes it.
      return Asn1Writer.lengthOfEncoding(this.bytes.length, withTag);
   }

   @Override
   public final int hashCode() {
      return ObjectsUtil.hashBytes(this.bytes);
   }

   @Override
   public final String toString() {
      return ByteStrings.fromBytes(this.bytes);
   }
}
