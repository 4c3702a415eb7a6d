/*
 * Hashes a list of signed entries with SHA-512 after dropping any entry whose name equals the
 * fixed signature name. The remaining entries are serialized in list order as a varint entry count
 * and then one record per entry: its UTF-8 name, a varint count of its UTF-8 values, and its raw
 * data. Each name, value and data block is length-prefixed.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import org.bouncycastle.crypto.digests.SHA512Digest;

public abstract class FieldElement
{
   /**
    * Every element must be a SignedEntry, or the casts throw ClassCastException; reordering
    * entries changes the hash.
    */
   public static byte[] computeSignatureDigest(ArrayList entries) throws IOException {
      ArrayList unsigned = new ArrayList<>();
      int size = entries.size();
      int index = 0;
      while (index < size) {
         Object entry = entries.get(index);
         index++;
         // Entries with that name are skipped, so adding, removing or altering them leaves the
         // digest unchanged.
         if (!Intrinsics.areEqual(((SignedEntry) entry).name, "velnovia.com/sig")) {
            unsigned.add(entry);
         }
      }
      ByteArrayOutputStream stream = new ByteArrayOutputStream();
      byte[] encodingTable = EncodingUtils.TABLE;
      // The count is taken after filtering, so it matches the number of records that follow.
      EncodingUtils.writeVarInt(stream, unsigned.size());
      int unsignedSize = unsigned.size();
      int entryIndex = 0;
      while (entryIndex < unsignedSize) {
         Object entry = unsigned.get(entryIndex);
         entryIndex++;
         SignedEntry signedEntry = (SignedEntry) entry;
         String name = signedEntry.name;
         List values = signedEntry.values;
         byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
         int nameLength = nameBytes.length;
         // lengths are written as 4-byte big-endian prefixes
         stream.write(nameLength >>> 24 & 0xff);
         stream.write(nameLength >>> 16 & 0xff);
         stream.write(nameLength >>> 8 & 0xff);
         stream.write(nameLength & 0xff);
         stream.write(nameBytes);
         byte[] valueTable = EncodingUtils.TABLE;
         EncodingUtils.writeVarInt(stream, values.size());
         // An empty value list writes only its varint count of zero.
         for (String value : (List<String>) values) {
            byte[] valueBytes = value.getBytes(StandardCharsets.UTF_8);
            int valueLength = valueBytes.length;
            stream.write(valueLength >>> 24 & 0xff);
            stream.write(valueLength >>> 16 & 0xff);
            stream.write(valueLength >>> 8 & 0xff);
            stream.write(valueLength & 0xff);
            stream.write(valueBytes);
         }
         byte[] data = signedEntry.data;
         int dataLength = data.length;
         stream.write(dataLength >>> 24 & 0xff);
         stream.write(dataLength >>> 16 & 0xff);
         stream.write(dataLength >>> 8 & 0xff);
         stream.write(dataLength & 0xff);
         stream.write(data);
      }
      byte[] serialized = stream.toByteArray();
      SHA512Digest digest = new SHA512Digest();
      digest.update(serialized, 0, serialized.length);
      // SHA-512 output is exactly 64 bytes, filled by doFinal.
      byte[] hash = new byte[64];
      digest.doFinal(hash, 0);
      return hash;
   }
}
