/*
 * Reads and writes packed long values through a shared Parcel. A text unit is written as a type
 * byte, followed by a float unless the type is 0.
 */
package unnamed;

import android.os.Parcel;

public final class ParcelUnitCodec {
   public Parcel parcel;

   public long readPackedLong() {
      int flags = PackedLongs.flags;
      long value = this.parcel.readLong();
      long low = value & 63L;
      // If the low six bits are under 16, the value is returned as read. Otherwise they go up by
      // one: low bits of 20 come back as 21, and the upper bits are kept.
      return low < 16L ? value : value & -64L | low + 1L;
   }

   public long readTextUnit() {
      Parcel parcel = this.parcel;
      byte typeCode = parcel.readByte();
      long type;
      if (typeCode == 1) {
         // Type code 1 maps to 1 shl 32 and code 2 to 2 shl 32. Any other byte maps to 0, which
         // yields UNSPECIFIED without reading a float.
         type = 4294967296L;
      } else if (typeCode == 2) {
         type = 8589934592L;
      } else {
         type = 0L;
      }

      if (TextSizeType.isSame(type, 0L)) {
         return TextSize.UNSPECIFIED;
      } else {
         return ResultSupport.packTextSize(parcel.readFloat(), type);
      }
   }

   public void writeByte(byte value) {
      this.parcel.writeByte(value);
   }

   public void writeFloat(float value) {
      this.parcel.writeFloat(value);
   }

   public void writeTextUnit(long value) {
      long type = TextSize.typeOf(value);
      byte typeCode = 0;
      if (TextSizeType.isSame(type, 0L)) {
         typeCode = 0;
      } else if (TextSizeType.isSame(type, 4294967296L)) {
         typeCode = 1;
      } else if (TextSizeType.isSame(type, 8589934592L)) {
         typeCode = 2;
      }

      this.writeByte(typeCode);
      if (!TextSizeType.isSame(TextSize.typeOf(value), 0L)) {
         this.writeFloat(TextSize.valueOf(value));
      }

   }
}
