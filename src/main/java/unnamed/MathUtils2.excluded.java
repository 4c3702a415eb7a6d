// Holds MathUtils2's library members (BouncyCastle 224-bit field math, Compose snapshots, pointer input,
// emoji font metadata, pooling helpers), kept out of the build.
package unnamed;

import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.view.View;

import com.velnovia.app.R;
import com.velnovia.app.vault.StoredIdentity;
import com.velnovia.app.vault.StoredIdentityType;
import com.velnovia.app.vault.Vault;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringWriter;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.MappedByteBuffer;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.ListIterator;

/**
 * Static helpers for 224-bit limb arithmetic, snapshot entry and exit, group-writer unwinding,
 * pointer offsets, font metadata lookup, stream reading, text bounds, context-menu items and saved
 * state. It also serves as an abstract base whose subclasses supply item views, and only the type
 * field affects its instances.
 */
public abstract class MathUtils2 {
   /**
    * Fixed at construction. Type 16 switches toString to the simple class name and hashCode to
    * that name's hash; every other value keeps Object's behaviour.
    */
   public final int type;

   public MathUtils2(int type) {
      this.type = type;
   }

   /**
    * Casts value to QueueSegment. Markers.NO_SEGMENT is the one value sent to Errors.failState
    * instead, and null is returned only if that call comes back.
    */
   public static final QueueSegment asSegment(Object value) {
      if (value != Markers.NO_SEGMENT) {
         return (QueueSegment) value;
      }
      Errors.failState("Does not contain segment");
      return null;
   }

   // The int[7] helpers below work on 224-bit unsigned values stored as little-endian 32-bit limbs.
   public static boolean isGreaterOrEqual(int[] x, int[] y) {
      // Scans from the most significant limb down. Flipping the top bit of each limb lets Java's
      // signed int comparison order the limbs as unsigned. The first unequal limb decides, and
      // equal values return true. Example: x[6] = 0xFFFFFFFF and y[6] = 1 give xi = 0x7FFFFFFF and
      // a negative yi = 0x80000001, so x is larger.
      for (int i = 6; i >= 0; i--) {
         int xi = x[i] ^ 0x80000000;
         int yi = 0x80000000 ^ y[i];
         if (xi < yi) {
            return false;
         }
         if (xi > yi) {
            break;
         }
      }
      return true;
   }

   /**
    * Maps a single-bit flag 1, 2, 4 … 512 to its bit position 0 … 9, so 64 gives 6. Any other
    * value, including 0 or a combination such as 3, goes to Errors.failWithMessage, and 0 is
    * returned only if that call returns.
    */
   public static int bitToIndex(int bit) {
      if (bit != 1) {
         if (bit != 2) {
            if (bit != 4) {
               if (bit != 8) {
                  if (bit != 16) {
                     if (bit != 32) {
                        if (bit != 64) {
                           if (bit != 128) {
                              if (bit != 256) {
                                 if (bit == 512) {
                                    return 9;
                                 }
                                 Errors.failWithMessage(MiscOps.concat("type needs to be >= FIRST and <= LAST, type=", bit));
                                 return 0;
                              }
                              return 8;
                           }
                           return 7;
                        }
                        return 6;
                     }
                     return 5;
                  }
                  return 4;
               }
               return 3;
            }
            return 2;
         }
         return 1;
      }
      return 0;
   }

   /**
    * Reads a 5-bit field. The shift binds tighter than the mask, so value 0x3E0 with shift 5 gives
    * 0x1F = 31. The shift is arithmetic, but the mask keeps the result in 0..31 even for negative
    * values.
    */
   public static final int extractBits(int value, int shift) {
      return value >> shift & 0x1f;
   }

   /**
    * Inverts a 4x4 float matrix stored as 16 consecutive floats. Returns false without touching
    * destination when either array is shorter than 16 or the determinant is exactly 0.0. A nearly
    * singular matrix still inverts, giving very large entries.
    */
   public static final boolean invertMatrix4x4(float[] source, float[] destination) {
      if (source.length >= 16 && destination.length >= 16) {
         // All 16 inputs are read into locals before any write, so source and destination may be
         // the same array.
         float m00 = source[0];
         float m01 = source[1];
         float m02 = source[2];
         float m03 = source[3];
         float m10 = source[4];
         float m11 = source[5];
         float m12 = source[6];
         float m13 = source[7];
         float m20 = source[8];
         float m21 = source[9];
         float m22 = source[10];
         float m23 = source[11];
         float m30 = source[12];
         float m31 = source[13];
         float m32 = source[14];
         float m33 = source[15];
         // a0..a5 are the 2x2 minors of the first two rows and b0..b5 those of the last two, and
         // the determinant is their pairwise sum of products. For the identity matrix only a0 = 1
         // and b5 = 1 are nonzero, so det = 1.
         float a0 = m00 * m11 - m01 * m10;
         float a1 = m00 * m12 - m02 * m10;
         float a2 = m00 * m13 - m03 * m10;
         float a3 = m01 * m12 - m02 * m11;
         float a4 = m01 * m13 - m03 * m11;
         float a5 = m02 * m13 - m03 * m12;
         float b0 = m20 * m31 - m21 * m30;
         float b1 = m20 * m32 - m22 * m30;
         float b2 = m20 * m33 - m23 * m30;
         float b3 = m21 * m32 - m22 * m31;
         float b4 = m21 * m33 - m23 * m31;
         float b5 = m22 * m33 - m23 * m32;
         float det = a5 * b0 + (a3 * b2 + (a2 * b3 + (a0 * b5 - a1 * b4)) - a4 * b1);
         if (det != 0.0F) {
            // Each output element is a cofactor built from the stored minors and scaled by one
            // reciprocal, instead of sixteen divisions.
            float invDet = 1.0F / det;
            destination[0] = (m13 * b3 + (m11 * b5 - m12 * b4)) * invDet;
            destination[1] = (m02 * b4 + -m01 * b5 - m03 * b3) * invDet;
            destination[2] = (m33 * a3 + (m31 * a5 - m32 * a4)) * invDet;
            destination[3] = (m22 * a4 + -m21 * a5 - m23 * a3) * invDet;
            float negM10 = -m10;
            destination[4] = (m12 * b2 + negM10 * b5 - m13 * b1) * invDet;
            destination[5] = (m03 * b1 + (b5 * m00 - m02 * b2)) * invDet;
            float negM30 = -m30;
            destination[6] = (m32 * a2 + negM30 * a5 - m33 * a1) * invDet;
            destination[7] = (m23 * a1 + (a5 * m20 - m22 * a2)) * invDet;
            destination[8] = (m13 * b0 + (m10 * b4 - m11 * b2)) * invDet;
            destination[9] = (b2 * m01 + -m00 * b4 - m03 * b0) * invDet;
            destination[10] = (m33 * a0 + (m30 * a4 - m31 * a2)) * invDet;
            destination[11] = (a2 * m21 + -m20 * a4 - m23 * a0) * invDet;
            destination[12] = (m11 * b1 + negM10 * b3 - m12 * b0) * invDet;
            destination[13] = (m02 * b0 + (m00 * b3 - m01 * b1)) * invDet;
            destination[14] = (m31 * a1 + negM30 * a3 - m32 * a0) * invDet;
            destination[15] = (m22 * a0 + (m20 * a3 - m21 * a1)) * invDet;
         }
         return !(det == 0.0F);
      }
      return false;
   }

   /**
    * Counterpart of asSegment: true exactly for the marker that asSegment refuses.
    */
   public static final boolean isSentinel(Object value) {
      return value == Markers.NO_SEGMENT;
   }

   /**
    * The value is 1 only when the lowest limb is exactly 1 and limbs 1..6 are all zero.
    */
   public static boolean isOne(int[] x) {
      if (x[0] != 1) {
         return false;
      }
      for (int i = 1; i < 7; i++) {
         if (x[i] != 0) {
            return false;
         }
      }
      return true;
   }

   public static boolean isZero(int[] x) {
      for (int i = 0; i < 7; i++) {
         if (x[i] != 0) {
            return false;
         }
      }
      return true;
   }

   /**
    * Runs CollectionOps.checkArity(1, info), then returns update, wrapped in a NodeUpdater, as an
    * IdentityKeySigner of kind 25 that carries info.
    */
   public static final IdentityKeySigner createNode(UpdateFunction update, RowLayout info) {
      NodeUpdater updater = new NodeUpdater(update);
      CollectionOps.checkArity(1, info);
      return new IdentityKeySigner(updater, 25, info);
   }

   // Reuses a transparent snapshot of the current thread with its read observer cleared,
   // otherwise enters a nested snapshot without a read observer.
   public static StateSnapshot enterWithoutReadObserver(StateSnapshot snapshot) {
      // The thread check means a transparent snapshot belonging to another thread is never
      // altered. That case falls through to a new nested snapshot, which is entered here, and the
      // caller receives the nested snapshot rather than the one it passed in.
      if (snapshot instanceof TransparentMutableSnapshot) {
         TransparentMutableSnapshot transparent = (TransparentMutableSnapshot) snapshot;
         if (transparent.threadId == VaultCache.currentThreadId()) {
            transparent.readObserver = null;
            return snapshot;
         }
      }
      if (snapshot instanceof TransparentSnapshot) {
         TransparentSnapshot transparent = (TransparentSnapshot) snapshot;
         if (transparent.threadId == VaultCache.currentThreadId()) {
            transparent.readObserver = null;
            return snapshot;
         }
      }
      StateSnapshot nested = SnapshotRegistry.createNested(snapshot, null, false);
      nested.enter();
      return nested;
   }

   /**
    * Writes the full product of two 7-limb values into zz[0..13]; zz needs 14 entries, and its old
    * contents are ignored. Row x0 * y writes zz[0..7] outright, and each later row i adds xi * y
    * into zz[i..i+6] and stores its carry in zz[i+7]. No step overflows a long, since (2^32 - 1)^2
    * + 2 * (2^32 - 1) = 2^64 - 1.
    */
   public static void multiply(int[] x, int[] y, int[] zz) {
      long y0 = y[0] & 0xffffffffL;
      long y1 = y[1] & 0xffffffffL;
      long y2 = y[2] & 0xffffffffL;
      long y3 = y[3] & 0xffffffffL;
      long y4 = y[4] & 0xffffffffL;
      long y5 = y[5] & 0xffffffffL;
      long y6 = y[6] & 0xffffffffL;
      long x0 = x[0] & 0xffffffffL;
      long c0 = x0 * y0;
      zz[0] = (int) c0;
      long c1 = x0 * y1 + (c0 >>> 32);
      zz[1] = (int) c1;
      long c2 = x0 * y2 + (c1 >>> 32);
      zz[2] = (int) c2;
      long c3 = x0 * y3 + (c2 >>> 32);
      zz[3] = (int) c3;
      long c4 = x0 * y4 + (c3 >>> 32);
      zz[4] = (int) c4;
      long c5 = x0 * y5 + (c4 >>> 32);
      zz[5] = (int) c5;
      long c6 = x0 * y6 + (c5 >>> 32);
      zz[6] = (int) c6;
      zz[7] = (int) (c6 >>> 32);
      int next;
      // i is raised by 7 only to address the carry limb zz[i + 7]. The loop then continues from
      // next = i + 1, so rows 1..6 each run once.
      for (int i = 1; i < 7; i = next) {
         long xi = x[i] & 0xffffffffL;
         long t0 = xi * y0 + (zz[i] & 0xffffffffL);
         zz[i] = (int) t0;
         next = i + 1;
         long t1 = xi * y1 + (zz[next] & 0xffffffffL) + (t0 >>> 32);
         zz[next] = (int) t1;
         int pos2 = i + 2;
         long t2 = xi * y2 + (zz[pos2] & 0xffffffffL) + (t1 >>> 32);
         zz[pos2] = (int) t2;
         int pos3 = i + 3;
         long t3 = xi * y3 + (zz[pos3] & 0xffffffffL) + (t2 >>> 32);
         zz[pos3] = (int) t3;
         int pos4 = i + 4;
         long t4 = xi * y4 + (zz[pos4] & 0xffffffffL) + (t3 >>> 32);
         zz[pos4] = (int) t4;
         int pos5 = i + 5;
         long t5 = xi * y5 + (zz[pos5] & 0xffffffffL) + (t4 >>> 32);
         zz[pos5] = (int) t5;
         int pos6 = i + 6;
         long t6 = xi * y6 + (zz[pos6] & 0xffffffffL) + (t5 >>> 32);
         zz[pos6] = (int) t6;
         i += 7;
         zz[i] = (int) (t6 >>> 32);
      }
   }

   /**
    * Adds x * y to the 14-limb value already in zz and returns the carry out of zz[13], which is 0
    * or 1. Unlike multiply, every row including row 0 reads zz. carry joins each row's top word,
    * so an overflow out of zz[i + 7] reaches zz[i + 8] in the next row.
    */
   public static int multiplyAccumulate(int[] x, int[] y, int[] zz) {
      long y0 = y[0] & 0xffffffffL;
      long y1 = y[1] & 0xffffffffL;
      long y2 = y[2] & 0xffffffffL;
      long y3 = y[3] & 0xffffffffL;
      long y4 = y[4] & 0xffffffffL;
      long y5 = y[5] & 0xffffffffL;
      long y6 = y[6] & 0xffffffffL;
      long carry = 0L;
      int next;
      for (int i = 0; i < 7; i = next) {
         long xi = x[i] & 0xffffffffL;
         long t0 = (zz[i] & 0xffffffffL) + xi * y0;
         zz[i] = (int) t0;
         next = i + 1;
         long t1 = xi * y1 + (zz[next] & 0xffffffffL) + (t0 >>> 32);
         zz[next] = (int) t1;
         int pos2 = i + 2;
         long t2 = xi * y2 + (zz[pos2] & 0xffffffffL) + (t1 >>> 32);
         zz[pos2] = (int) t2;
         int pos3 = i + 3;
         long t3 = xi * y3 + (zz[pos3] & 0xffffffffL) + (t2 >>> 32);
         zz[pos3] = (int) t3;
         int pos4 = i + 4;
         long t4 = xi * y4 + (zz[pos4] & 0xffffffffL) + (t3 >>> 32);
         zz[pos4] = (int) t4;
         int pos5 = i + 5;
         long t5 = xi * y5 + (zz[pos5] & 0xffffffffL) + (t4 >>> 32);
         zz[pos5] = (int) t5;
         int pos6 = i + 6;
         long t6 = xi * y6 + (zz[pos6] & 0xffffffffL) + (t5 >>> 32);
         zz[pos6] = (int) t6;
         int pos7 = i + 7;
         long t7 = (t6 >>> 32) + (zz[pos7] & 0xffffffffL) + carry;
         zz[pos7] = (int) t7;
         carry = t7 >>> 32;
      }
      return (int) carry;
   }

   /**
    * Runs block with readObserver added for its duration. On a transparent mutable snapshot owned
    * by this thread, readObserver is merged into the existing read observer and both observers are
    * put back in finally, so a throwing block leaves them as they were. Otherwise block runs
    * inside a nested snapshot.
    */
   public static Object runInSnapshot(ObserverBlock readObserver, ValueProducer block) {
      StateSnapshot snapshot = (StateSnapshot) SnapshotRegistry.current.get();
      if (snapshot instanceof TransparentMutableSnapshot) {
         TransparentMutableSnapshot transparent = (TransparentMutableSnapshot) snapshot;
         if (transparent.threadId == VaultCache.currentThreadId()) {
            RowLayout previousRead = transparent.readObserver;
            RowLayout previousWrite = transparent.writeObserver;
            try {
               ((TransparentMutableSnapshot) snapshot).readObserver = SnapshotRegistry.mergeObservers(readObserver, previousRead, true);
               ((TransparentMutableSnapshot) snapshot).writeObserver = previousWrite;
               return block.getValue2();
            } finally {
               transparent.readObserver = previousRead;
               transparent.writeObserver = previousWrite;
            }
         }
      }
      StateSnapshot nested;
      // A non-mutable current snapshot supplies its own nested snapshot. Otherwise a transparent
      // mutable snapshot is created over the current mutable snapshot, or over none when there is
      // no current snapshot.
      if (snapshot != null && !(snapshot instanceof MutableStateSnapshot)) {
         nested = snapshot.takeNestedSnapshot(readObserver);
      } else {
         nested = new TransparentMutableSnapshot(snapshot instanceof MutableStateSnapshot ? (MutableStateSnapshot) snapshot : null, readObserver, null, true, false);
      }
      Object result;
      // The two finally blocks fix the order: the previous snapshot becomes current again first,
      // then the nested one is disposed, and both happen even when block throws.
      try {
         StateSnapshot previous = nested.enter();
         try {
            result = block.getValue2();
         } finally {
            StateSnapshot.restore(previous);
         }
      } finally {
         nested.dispose();
      }
      return result;
   }

   /**
    * Closes groups outward until index lies strictly inside the current parent (parent < index <
    * currentGroupEnd), or until parent and index are both 0. Each pass skips to the group's end,
    * calls applier.up() when that parent is a node, and then ends the group. Example: a writer
    * already at the root with index 0 returns at once.
    */
   public static final void applyPending(GroupWriter writer, NodeApplier applier, int index) {
      while (true) {
         int parent = writer.parent;
         if (index > parent && index < writer.currentGroupEnd || parent == 0 && index == 0) {
            return;
         }
         writer.skipToGroupEnd();
         if (writer.isNode(writer.parent)) {
            applier.up();
         }
         writer.endGroup();
      }
   }

   /**
    * event.position packs x as float bits in its high 32 bits and y in its low 32. With no
    * orientation, or an axis other than 1 (x) or 2 (y), the position comes back unchanged.
    * Otherwise the chosen coordinate is kept and the other is set to 0.0: Horizontal puts the
    * value in x, any other orientation puts it in y. Example: (3.0, 4.0) with axis 2 and
    * Horizontal gives (4.0, 0.0).
    */
   public static final long getOrientedOffset(PointerEvent event, SessionHandler orientation, AxisSpec axisSpec) {
      if (orientation == null) {
         return event.position;
      }
      int axis = axisSpec.axis;
      float value;
      if (axis == 1) {
         value = Float.intBitsToFloat((int) (event.position >> 32));
      } else {
         if (axis != 2) {
            return event.position;
         }
         value = Float.intBitsToFloat((int) (event.position & 0xffffffffL));
      }
      long low;
      long high;
      if (orientation == SessionHandler.Horizontal) {
         long bits = Float.floatToRawIntBits(value);
         low = Float.floatToRawIntBits(0.0F);
         high = bits << 32;
      } else {
         long bits = Float.floatToRawIntBits(0.0F);
         low = Float.floatToRawIntBits(value);
         high = bits << 32;
      }
      // & binds tighter than |, so low is masked to 32 bits before the join. Without the mask, the
      // sign extension of a negative float's bits would overwrite the high half.
      return high | 0xffffffffL & low;
   }

   /**
    * Applies the same projection as getOrientedOffset, but to event.previousPosition.
    */
   public static final long getOrientedAnchor(PointerEvent event, SessionHandler orientation, AxisSpec axisSpec) {
      long anchor = event.previousPosition;
      if (orientation == null) {
         return anchor;
      }
      int axis = axisSpec.axis;
      float value;
      if (axis == 1) {
         value = Float.intBitsToFloat((int) (anchor >> 32));
      } else {
         if (axis != 2) {
            return anchor;
         }
         value = Float.intBitsToFloat((int) (anchor & 0xffffffffL));
      }
      if (orientation == SessionHandler.Horizontal) {
         return (long) Float.floatToRawIntBits(value) << 32 | Float.floatToRawIntBits(0.0F) & 0xffffffffL;
      }
      long zeroBits = Float.floatToRawIntBits(0.0F);
      return Float.floatToRawIntBits(value) & 0xffffffffL | zeroBits << 32;
   }

   // Locates the emoji metadata inside the font's 'meta' table.
   public static FontMetadataTable parseFontMetadata(MappedByteBuffer mapped) {
      // duplicate gives an independent position and byte order over the same bytes, so the
      // caller's mapped buffer is left as it was.
      ByteBuffer buffer = mapped.duplicate();
      buffer.order(ByteOrder.BIG_ENDIAN);
      // Font header: skips the 4-byte version, reads the table count as an unsigned 16-bit value,
      // then skips the remaining 6 header bytes. A count above 100 is treated as unreadable.
      buffer.position(buffer.position() + 4);
      int tableCount = buffer.getShort() & 0xffff;
      if (tableCount <= 100) {
         buffer.position(buffer.position() + 6);
         int entry = 0;
         int table = 0;
         long metaOffset;
         while (true) {
            if (table >= tableCount) {
               metaOffset = -1L;
               break;
            }
            // Each table record is 16 bytes: tag, a skipped checksum, the offset read as an
            // unsigned 32-bit value, and a skipped length. metaOffset becomes -1 only when no
            // record matches.
            int tag = buffer.getInt();
            buffer.position(buffer.position() + 4);
            metaOffset = buffer.getInt() & 0xffffffffL;
            buffer.position(buffer.position() + 4);
            // 'meta'
            if (1835365473 == tag) {
               break;
            }
            table++;
         }
         if (metaOffset != -1L) {
            // Moves to metaOffset as an absolute position, then skips 12 header bytes to reach the
            // data map count.
            int skip = (int) (metaOffset - buffer.position());
            buffer.position(buffer.position() + skip);
            buffer.position(buffer.position() + 12);
            long entryCount = buffer.getInt() & 0xffffffffL;
            while (entry < entryCount) {
               // Each data map holds a tag, an offset from the start of the table, and a length
               // that is read and dropped; other tags move on to the next map.
               int tag = buffer.getInt();
               long dataOffset = buffer.getInt() & 0xffffffffL;
               buffer.getInt();
               // 'Emji' or 'emji'
               if (1164798569 != tag && 1701669481 != tag) {
                  entry++;
                  continue;
               }
               buffer.position((int) (dataOffset + metaOffset));
               FontMetadataTable metadata = new FontMetadataTable();
               // From here the data is read little-endian, and the buffer keeps that order when it
               // is handed to the metadata. The root offset is relative to its own position. The
               // int stored at the table is subtracted from the table position to find the vtable,
               // whose first short is kept as its size.
               buffer.order(ByteOrder.LITTLE_ENDIAN);
               int rootOffset = buffer.getInt(buffer.position());
               int tablePosition = buffer.position() + rootOffset;
               metadata.buffer = buffer;
               metadata.position = tablePosition;
               int vtableStart = metadata.vtableStart = tablePosition - buffer.getInt(tablePosition);
               metadata.vtableSize = ((ByteBuffer) metadata.buffer).getShort(vtableStart);
               return metadata;
            }
         }
         // Reached when a matching table record exists but none of its data maps carries either
         // tag; null follows only if throwIOException comes back.
         CoroutineError.throwIOException("Cannot read metadata.");
         return null;
      }
      CoroutineError.throwIOException("Cannot read metadata.");
      return null;
   }

   /**
    * Reads until buffer[0..length) is filled or the stream ends, and returns the count. A result
    * below length means the stream ended; length 0 returns 0 without reading. buffer must hold at
    * least length bytes.
    */
   public static int readFully(InputStream stream, byte[] buffer, int length) throws IOException {
      int total;
      int read;
      for (total = 0; total < length; total += read) {
         read = stream.read(buffer, total, length - total);
         if (read < 0) {
            break;
         }
      }
      return total;
   }

   /**
    * Copies reader in 8192-char chunks until read returns -1. The reader is not closed here, and
    * an empty reader gives an empty string.
    */
   public static final String readText(Reader reader) throws IOException {
      StringWriter writer = new StringWriter();
      char[] chunk = new char[8192];
      for (int read = reader.read(chunk); read >= 0; read = reader.read(chunk)) {
         writer.write(chunk, 0, read);
      }
      return writer.toString();
   }

   /**
    * Handles the two shapes enterWithoutReadObserver can return. When previous and next are the
    * same object, the transparent snapshot only gets readObserver set again, and a non-transparent
    * one in that branch is reported through CoroutineError. When they differ, previous becomes
    * current again and then next is disposed, in that order.
    */
   public static void reuseSnapshot(StateSnapshot previous, StateSnapshot next, RowLayout readObserver) {
      if (previous == next) {
         if (previous instanceof TransparentMutableSnapshot) {
            ((TransparentMutableSnapshot) previous).readObserver = readObserver;
            return;
         }
         if (previous instanceof TransparentSnapshot) {
            ((TransparentSnapshot) previous).readObserver = readObserver;
            return;
         }
         CoroutineError.throwIllegalStateMessage(previous, "Non-transparent snapshot was reused: ");
         return;
      }
      StateSnapshot.restore(previous);
      next.dispose();
   }


   /**
    * Squares the 7-limb x into zz[0..13]. The first loop runs from x[6] down to x[1] and writes
    * each xj^2, shifted right one bit, into zz[2j] and zz[2j + 1]; prevLow carries each square's
    * low bit into the top bit of the word below. The remaining steps fold in x0^2 and the cross
    * products xi * xj, partly through MiscOps.multiplyAdd. Every word is then shifted left one bit
    * with the top bit of the word below shifted in, which doubles the cross products and restores
    * the halved squares.
    */
   public static void square(int[] x, int[] zz) {
      long x0 = x[0] & 0xffffffffL;
      int zzPos = 14;
      int prevLow = 0;
      int j = 6;
      while (true) {
         int prev = j - 1;
         long xj = x[j] & 0xffffffffL;
         long sq = xj * xj;
         zz[zzPos - 1] = prevLow << 31 | (int) (sq >>> 33);
         zzPos -= 2;
         zz[zzPos] = (int) (sq >>> 1);
         prevLow = (int) sq;
         // prev reaches 0 after j = 1, so the loop covers x[6] down to x[1], and x[0] is handled
         // below.
         if (prev <= 0) {
            long p0 = x0 * x0;
            zz[0] = (int) p0;
            long x1 = x[1] & 0xffffffffL;
            long zz2 = zz[2] & 0xffffffffL;
            long t1 = x1 * x0 + (p0 >>> 33 | prevLow << 31 & 0xffffffffL);
            int w1 = (int) t1;
            zz[1] = (int) (p0 >>> 32) & 1 | w1 << 1;
            long x2 = x[2] & 0xffffffffL;
            long zz3 = zz[3] & 0xffffffffL;
            int zz4Raw = zz[4];
            long t2 = x2 * x0 + (zz2 + (t1 >>> 32));
            int w2 = (int) t2;
            zz[2] = w2 << 1 | w1 >>> 31;
            long acc0 = MiscOps.multiplyAdd(x2, x1, t2 >>> 32, zz3);
            long zz4 = (zz4Raw & 0xffffffffL) + (acc0 >>> 32);
            long x3 = x[3] & 0xffffffffL;
            long zz5 = (zz[5] & 0xffffffffL) + (zz4 >>> 32);
            long zz6 = (zz[6] & 0xffffffffL) + (zz5 >>> 32);
            long t3 = x3 * x0 + (acc0 & 0xffffffffL);
            int w3 = (int) t3;
            zz[3] = w2 >>> 31 | w3 << 1;
            long acc1 = MiscOps.multiplyAdd(x3, x1, t3 >>> 32, zz4 & 0xffffffffL);
            long acc2 = MiscOps.multiplyAdd(x3, x2, acc1 >>> 32, zz5 & 0xffffffffL);
            long zz6Sum = zz6 + (acc2 >>> 32);
            long x4 = x[4] & 0xffffffffL;
            long zz7 = (zz[7] & 0xffffffffL) + (zz6Sum >>> 32);
            long zz8 = (zz[8] & 0xffffffffL) + (zz7 >>> 32);
            long t4 = x4 * x0 + (acc1 & 0xffffffffL);
            int w4 = (int) t4;
            zz[4] = w3 >>> 31 | w4 << 1;
            long acc3 = MiscOps.multiplyAdd(x4, x1, t4 >>> 32, acc2 & 0xffffffffL);
            long acc4 = MiscOps.multiplyAdd(x4, x2, acc3 >>> 32, zz6Sum & 0xffffffffL);
            long acc5 = MiscOps.multiplyAdd(x4, x3, acc4 >>> 32, zz7 & 0xffffffffL);
            long zz8Sum = zz8 + (acc5 >>> 32);
            long x5 = x[5] & 0xffffffffL;
            long zz9 = (zz[9] & 0xffffffffL) + (zz8Sum >>> 32);
            long zz10 = (zz[10] & 0xffffffffL) + (zz9 >>> 32);
            long t5 = x5 * x0 + (acc3 & 0xffffffffL);
            int w5 = (int) t5;
            zz[5] = w4 >>> 31 | w5 << 1;
            long acc6 = MiscOps.multiplyAdd(x5, x1, t5 >>> 32, acc4 & 0xffffffffL);
            long acc7 = MiscOps.multiplyAdd(x5, x2, acc6 >>> 32, acc5 & 0xffffffffL);
            long acc8 = MiscOps.multiplyAdd(x5, x3, acc7 >>> 32, zz8Sum & 0xffffffffL);
            long acc9 = MiscOps.multiplyAdd(x5, x4, acc8 >>> 32, zz9 & 0xffffffffL);
            long zz10Sum = zz10 + (acc9 >>> 32);
            long x6 = x[6] & 0xffffffffL;
            long zz11 = (zz[11] & 0xffffffffL) + (zz10Sum >>> 32);
            long zz12 = (zz[12] & 0xffffffffL) + (zz11 >>> 32);
            long t6 = x6 * x0 + (acc6 & 0xffffffffL);
            int w6 = (int) t6;
            zz[6] = w5 >>> 31 | w6 << 1;
            long acc10 = MiscOps.multiplyAdd(x6, x1, t6 >>> 32, acc7 & 0xffffffffL);
            long acc11 = MiscOps.multiplyAdd(x6, x2, acc10 >>> 32, acc8 & 0xffffffffL);
            long acc12 = MiscOps.multiplyAdd(x6, x3, acc11 >>> 32, acc9 & 0xffffffffL);
            long acc13 = MiscOps.multiplyAdd(x6, x4, acc12 >>> 32, zz10Sum & 0xffffffffL);
            long acc14 = MiscOps.multiplyAdd(x6, x5, acc13 >>> 32, zz11 & 0xffffffffL);
            long zz12Sum = zz12 + (acc14 >>> 32);
            int w7 = (int) acc10;
            zz[7] = w7 << 1 | w6 >>> 31;
            int w8 = (int) acc11;
            zz[8] = w7 >>> 31 | w8 << 1;
            int w9 = (int) acc12;
            zz[9] = w8 >>> 31 | w9 << 1;
            int w10 = (int) acc13;
            zz[10] = w9 >>> 31 | w10 << 1;
            int w11 = (int) acc14;
            zz[11] = w10 >>> 31 | w11 << 1;
            int w12 = (int) zz12Sum;
            zz[12] = w11 >>> 31 | w12 << 1;
            zz[13] = zz[13] + (int) (zz12Sum >>> 32) << 1 | w12 >>> 31;
            return;
         }
         j = prev;
      }
   }

   /**
    * Computes z = x - y over 7 limbs. The signed >> 32 passes each borrow on as 0 or -1, and the
    * method returns -1 when x < y, else 0. Example: x = 0 and y = 1 give every limb of z as
    * 0xFFFFFFFF, that is 2^224 - 1, and a return of -1. z may be x or y, because each limb is read
    * before it is written.
    */
   public static int subtract(int[] x, int[] y, int[] z) {
      long d0 = (x[0] & 0xffffffffL) - (y[0] & 0xffffffffL);
      z[0] = (int) d0;
      long d1 = (x[1] & 0xffffffffL) - (y[1] & 0xffffffffL) + (d0 >> 32);
      z[1] = (int) d1;
      long d2 = (x[2] & 0xffffffffL) - (y[2] & 0xffffffffL) + (d1 >> 32);
      z[2] = (int) d2;
      long d3 = (x[3] & 0xffffffffL) - (y[3] & 0xffffffffL) + (d2 >> 32);
      z[3] = (int) d3;
      long d4 = (x[4] & 0xffffffffL) - (y[4] & 0xffffffffL) + (d3 >> 32);
      z[4] = (int) d4;
      long d5 = (x[5] & 0xffffffffL) - (y[5] & 0xffffffffL) + (d4 >> 32);
      z[5] = (int) d5;
      long d6 = (x[6] & 0xffffffffL) - (y[6] & 0xffffffffL) + (d5 >> 32);
      z[6] = (int) d6;
      return (int) (d6 >> 32);
   }

   /**
    * Limb i goes to byte offset (6 - i) * 4, since subtraction binds tighter than <<, which puts
    * the most significant limb first in the 28 bytes. Zero limbs are skipped because a new array
    * starts zeroed. Signum 1 keeps the result non-negative even when the top bit is set.
    */
   public static BigInteger toBigInteger(int[] x) {
      byte[] bytes = new byte[28];
      for (int i = 0; i < 7; i++) {
         int limb = x[i];
         if (limb != 0) {
            ByteWriter.putInt(bytes, limb, 6 - i << 2);
         }
      }
      return new BigInteger(1, bytes);
   }

   // Smooths the pointer position over the last three samples before recording it.
   public static final void recordAndDispatch(PointerHandler handler, PointerEvent event, SessionHandler orientation, AxisSpec axisSpec, ListCursor2 cursor, long offset) {
      ArrayList samples = cursor.samples;
      long position = event.position;
      boolean pressed = event.pressed;
      float x = Float.intBitsToFloat((int) (position >> 32));
      float y = Float.intBitsToFloat((int) (event.position & 0xffffffffL));
      boolean previousPressed = event.previousPressed;
      int index = 0;
      // A fresh press restarts smoothing: the cursor and buffer are cleared, so samples from the
      // previous gesture are not averaged in.
      if (!previousPressed && pressed) {
         cursor.index = 0;
         samples.clear();
      }
      // The press event itself and the release (isIgnorable) keep their raw position. Moves while
      // pressed, and events with no press at all, go into the buffer.
      if (!isIgnorable(event) && (previousPressed || !pressed)) {
         // samples is a ring of at most three. While it fills by add, cursor.index stays 0; once
         // it is full, cursor.index names the oldest slot, which is overwritten and then advanced,
         // wrapping at 3.
         if (samples.size() == 3) {
            samples.set(cursor.index++, event);
         } else {
            samples.add(event);
         }
         if (cursor.index == 3) {
            cursor.index = 0;
         }
         ArrayList xs = new ArrayList<>(samples.size());
         int size = samples.size();
         for (int k = 0; k < size; k++) {
            xs.add(Float.valueOf(Float.intBitsToFloat((int) (((PointerEvent) samples.get(k)).position >> 32))));
         }
         // Each axis is smoothed separately: ListUtils.average is taken over the buffered x
         // values, then over the y values.
         x = (float) ListUtils.average(xs);
         ArrayList ys = new ArrayList<>(samples.size());
         int ySize = samples.size();
         for (; index < ySize; index++) {
            ys.add(Float.valueOf(Float.intBitsToFloat((int) (((PointerEvent) samples.get(index)).position & 0xffffffffL))));
         }
         y = (float) ListUtils.average(ys);
      }
      long combined = (long) Float.floatToRawIntBits(x) << 32
            | Float.floatToRawIntBits(y) & 0xffffffffL;
      // With an orientation, the smoothed point is projected as in getOrientedOffset. An axis
      // other than 1 or 2 records the smoothed point without projection.
      if (orientation != null) {
         int axis = axisSpec.axis;
         float value;
         if (axis == 1) {
            value = Float.intBitsToFloat((int) (combined >> 32));
         } else {
            if (axis != 2) {
               long id = event.id;
               long change = OffsetOps.combine(combined, offset);
               ((PointerTracker) handler.tracker).record(id, change);
               return;
            }
            value = Float.intBitsToFloat((int) (combined & 0xffffffffL));
         }
         if (orientation == SessionHandler.Horizontal) {
            combined = (long) Float.floatToRawIntBits(value) << 32 | Float.floatToRawIntBits(0.0F) & 0xffffffffL;
         } else {
            combined = (long) Float.floatToRawIntBits(0.0F) << 32 | Float.floatToRawIntBits(value) & 0xffffffffL;
         }
      }
      long id = event.id;
      // The recorded change is OffsetOps.combine of the point, projected or not, and offset, keyed
      // by the pointer id.
      long change = OffsetOps.combine(combined, offset);
      ((PointerTracker) handler.tracker).record(id, change);
   }

   /**
    * True only for the release step: pressed before and not pressed now.
    */
   public static final boolean isIgnorable(PointerEvent event) {
      return event.previousPressed && !event.pressed;
   }

   /**
    * Returns a new array two elements longer. first and second land at index and index + 1, and
    * the ByteArrayUtils copies carry over the elements before and after them.
    */
   public static final Object[] insertPair(Object[] array, int index, Object first, Object second) {
      Object[] result = new Object[array.length + 2];
      ByteArrayUtils.copyIntoDefault(array, result, 0, index, 6);
      ByteArrayUtils.copyInto(array, result, index + 2, index, array.length);
      result[index] = first;
      result[index + 1] = second;
      return result;
   }

   // True when the text has a non-ASCII character or a letter.
   public static final boolean containsLetter(String text) {
      // Stops at the first match; an empty text returns false.
      for (int i = 0; i < text.length(); i++) {
         char ch = text.charAt(i);
         if (ObjectsUtil.compare(ch, 128) >= 0 || Character.isLetter(ch)) {
            return true;
         }
      }
      return false;
   }

   /**
    * removePair and removeAt return new arrays two and one elements shorter, without the slots at
    * index (and index + 1).
    */
   public static final Object[] removePair(int index, Object[] array) {
      Object[] result = new Object[array.length - 2];
      ByteArrayUtils.copyIntoDefault(array, result, 0, index, 6);
      ByteArrayUtils.copyInto(array, result, index, index + 2, array.length);
      return result;
   }

   public static final Object[] removeAt(int index, Object[] array) {
      Object[] result = new Object[array.length - 1];
      ByteArrayUtils.copyIntoDefault(array, result, 0, index, 6);
      ByteArrayUtils.copyInto(array, result, index, index + 1, array.length);
      return result;
   }

   /**
    * Computes z = x + y and returns the carry out, which is 0 or 1. Example: x = 2^224 - 1 and y =
    * 1 give z = 0 and a return of 1. z may be x or y, because each limb is read before it is
    * written.
    */
   public static int add(int[] x, int[] y, int[] z) {
      long s0 = (x[0] & 0xffffffffL) + (y[0] & 0xffffffffL);
      z[0] = (int) s0;
      long s1 = (x[1] & 0xffffffffL) + (y[1] & 0xffffffffL) + (s0 >>> 32);
      z[1] = (int) s1;
      long s2 = (x[2] & 0xffffffffL) + (y[2] & 0xffffffffL) + (s1 >>> 32);
      z[2] = (int) s2;
      long s3 = (x[3] & 0xffffffffL) + (y[3] & 0xffffffffL) + (s2 >>> 32);
      z[3] = (int) s3;
      long s4 = (x[4] & 0xffffffffL) + (y[4] & 0xffffffffL) + (s3 >>> 32);
      z[4] = (int) s4;
      long s5 = (x[5] & 0xffffffffL) + (y[5] & 0xffffffffL) + (s4 >>> 32);
      z[5] = (int) s5;
      long s6 = (x[6] & 0xffffffffL) + (y[6] & 0xffffffffL) + (s5 >>> 32);
      z[6] = (int) s6;
      return (int) (s6 >>> 32);
   }

   /**
    * Adds x and y into z in place (z += x + y) and returns a carry of 0, 1 or 2. Each step's sum
    * is at most 3 * (2^32 - 1) + 2, well inside a long.
    */
   public static int addThree(int[] x, int[] y, int[] z) {
      long s0 = (x[0] & 0xffffffffL) + (y[0] & 0xffffffffL) + (z[0] & 0xffffffffL);
      z[0] = (int) s0;
      long s1 = (x[1] & 0xffffffffL) + (y[1] & 0xffffffffL) + (z[1] & 0xffffffffL) + (s0 >>> 32);
      z[1] = (int) s1;
      long s2 = (x[2] & 0xffffffffL) + (y[2] & 0xffffffffL) + (z[2] & 0xffffffffL) + (s1 >>> 32);
      z[2] = (int) s2;
      long s3 = (x[3] & 0xffffffffL) + (y[3] & 0xffffffffL) + (z[3] & 0xffffffffL) + (s2 >>> 32);
      z[3] = (int) s3;
      long s4 = (x[4] & 0xffffffffL) + (y[4] & 0xffffffffL) + (z[4] & 0xffffffffL) + (s3 >>> 32);
      z[4] = (int) s4;
      long s5 = (x[5] & 0xffffffffL) + (y[5] & 0xffffffffL) + (z[5] & 0xffffffffL) + (s4 >>> 32);
      z[5] = (int) s5;
      long s6 = (x[6] & 0xffffffffL) + (y[6] & 0xffffffffL) + (z[6] & 0xffffffffL) + (s5 >>> 32);
      z[6] = (int) s6;
      return (int) (s6 >>> 32);
   }

   // Collects menu items, dropping leading, repeated and trailing separators and items a filter rejects.
   public static final TextContextMenuData createObserverAdapter(NodeScope scope) {
      // The builder gathers menu components and filter functions while MathUtils.visitNodes walks
      // scope. Filtering happens only after the walk, so every collected filter applies to every
      // item.
      ComponentsBuilder builder = new ComponentsBuilder();
      MethodRef addFilter = new MethodRef(1, builder, ComponentsBuilder.class, "addFilter", "addFilter$foundation(Lkotlin/jvm/functions/Function1;)V", 0, 0, 3);
      CombinedFunction collector = new CombinedFunction(4, builder);
      CombinedFunction visitor = new CombinedFunction(collector, addFilter);
      MathUtils.visitNodes(scope, TraversalKeys.key, visitor);
      ItemList result = new ItemList();
      ItemList components = builder.components;
      Object[] content = components.content;
      int count = components.size;
      int i = 0;
      int atStart = 1;
      MenuItem lastAdded = null;
      MenuSeparator separator;
      while (true) {
         separator = MenuSeparator.INSTANCE;
         if (i >= count) {
            break;
         }
         MenuItem item = (MenuItem) content[i];
         handled: {
            // Separators are dropped while nothing has been kept yet, and right after a kept
            // separator. Separators are never filtered; any other item must pass every filter. A
            // rejected item still ends the leading run but leaves lastAdded alone. Example: [sep,
            // A, sep, sep, B rejected, sep] keeps A and one separator, and the trailing check
            // below leaves [A].
            if (atStart == 0 || item != separator) {
               rejected: {
                  if (item != separator || lastAdded != separator) {
                     if (item != separator) {
                        ItemList filters = builder.filters;
                        Object[] filterContent = filters.content;
                        int filterCount = filters.size;
                        for (int f = 0; f < filterCount; f++) {
                           if (!(Boolean) ((RowLayout) filterContent[f]).invoke(item)) {
                              break rejected;
                           }
                        }
                     }
                     result.add(item);
                     atStart = 0;
                     lastAdded = item;
                     break handled;
                  }
               }
               atStart = 0;
            }
         }
         i++;
      }
      // At most one trailing separator can be present, because consecutive separators never get
      // in.
      if ((MenuItem) (!result.isEmpty() ? result.content[result.size - 1] : null) == separator) {
         result.removeAt(result.size - 1);
      }
      // The list view is created once and cached on result.view.
      ItemListView view = result.view;
      if (view == null) {
         view = new ItemListView(0, result);
         result.view = view;
      }
      return new TextContextMenuData(view);
   }

   /**
    * z needs at least offset + 7 entries, and the seven limbs keep their order.
    */
   public static void copyToOffset(int offset, int[] x, int[] z) {
      z[offset] = x[0];
      z[offset + 1] = x[1];
      z[offset + 2] = x[2];
      z[offset + 3] = x[3];
      z[offset + 4] = x[4];
      z[offset + 5] = x[5];
      z[offset + 6] = x[6];
   }

   public static void copy(int[] x, int[] z) {
      z[0] = x[0];
      z[1] = x[1];
      z[2] = x[2];
      z[3] = x[3];
      z[4] = x[4];
      z[5] = x[5];
      z[6] = x[6];
   }

   /**
    * savedState falls back to defaultState; with neither, the holder gets a StateMap over
    * EmptyMapHolder.INSTANCE. Otherwise every key is copied into a BuildingMap that is then made
    * read-only, and an empty result is replaced by BuildingMap.EMPTY.
    */
   public static SavedStateHolder restoreState(Bundle savedState, Bundle defaultState) {
      if (savedState == null) {
         savedState = defaultState;
      }
      if (savedState == null) {
         SavedStateHolder holder = new SavedStateHolder();
         new LinkedHashMap<>();
         holder.values = new StateMap(EmptyMapHolder.INSTANCE);
         return holder;
      }
      ClassLoader classLoader = SavedStateHolder.class.getClassLoader();
      // The class loader is set before any value is read, so Parcelable and Serializable values
      // inside the Bundle are resolved through this class's loader when they are unparcelled.
      savedState.setClassLoader(classLoader);
      int size = savedState.size();
      BuildingMap map = new BuildingMap(size);
      for (String key : savedState.keySet()) {
         map.put(key, savedState.get(key));
      }
      map.checkIsMutable();
      map.readOnly = true;
      if (map.length <= 0) {
         map = BuildingMap.EMPTY;
      }
      SavedStateHolder holder = new SavedStateHolder();
      new LinkedHashMap<>();
      holder.values = new StateMap(map);
      return holder;
   }


   public static boolean isEqual(int[] x, int[] y) {
      for (int i = 6; i >= 0; i--) {
         if (x[i] != y[i]) {
            return false;
         }
      }
      return true;
   }

   /**
    * Returns index when key is null, when the map is empty, when index already points at key, or
    * when key is absent; otherwise it returns the position from indexOf. Example: index 5 on a
    * 3-entry map looks key up and returns its position, or 5 if key is not there.
    */
   public static final int findIndex(int index, KeyIndexMap map, Object key) {
      if (key != null && map.size() != 0 && (index >= map.size() || !key.equals(map.keyAt(index)))) {
         int found = map.indexOf(key);
         if (found != -1) {
            return found;
         }
      }
      return index;
   }

   /**
    * Inverse of toBigInteger. Only 0 <= value < 2^224 is accepted, and anything else goes to
    * IndexCheckUtil.throwIllegalArgument. On each pass intValue takes the low 32 bits and
    * shiftRight(32) exposes the next limb, least significant first.
    */
   public static int[] toLimbs(BigInteger value) {
      if (value.signum() >= 0 && value.bitLength() <= 224) {
         int[] limbs = new int[7];
         for (int i = 0; i < 7; i++) {
            limbs[i] = value.intValue();
            value = value.shiftRight(32);
         }
         return limbs;
      }
      IndexCheckUtil.throwIllegalArgument();
      return null;
   }

   /**
    * Parity of the value: 1 when it is odd.
    */
   public static int lowestBit(int[] x) {
      return x[0] & 1;
   }

   /**
    * Measures text[start, end). When a MetricAffectingSpan starts or ends inside the range, each
    * run between span transitions is measured with a copy of paint updated by that run's non-empty
    * spans. Run widths are summed into right, while top and bottom take the extremes. Because
    * bounds starts as (0, 0, 0, 0), left stays 0, top never rises above 0 and bottom never falls
    * below 0.
    */
   public static final Rect measureTextBounds(TextPaint paint, CharSequence text, int start, int end) {
      if (text instanceof Spanned) {
         Spanned spanned = (Spanned) text;
         // Searching from start - 1 lets a transition exactly at start count. The search returns
         // end when no span boundary lies in the range, and the whole text is then measured with
         // paint alone.
         if (spanned.nextSpanTransition(start - 1, end, MetricAffectingSpan.class) != end) {
            Rect bounds = new Rect();
            Rect runBounds = new Rect();
            TextPaint runPaint = new TextPaint();
            int runEnd;
            for (; start < end; start = runEnd) {
               runEnd = spanned.nextSpanTransition(start, end, MetricAffectingSpan.class);
               MetricAffectingSpan[] spans = spanned.getSpans(start, runEnd, MetricAffectingSpan.class);
               runPaint.set(paint);
               for (MetricAffectingSpan span : spans) {
                  if (spanned.getSpanStart(span) != spanned.getSpanEnd(span)) {
                     span.updateMeasureState(runPaint);
                  }
               }
               // API 29 and later measure the CharSequence through TextBoundsCompat; earlier
               // versions measure text.toString().
               if (Build.VERSION.SDK_INT >= 29) {
                  TextBoundsCompat.getTextBounds(runPaint, text, start, runEnd, runBounds);
               } else {
                  runPaint.getTextBounds(text.toString(), start, runEnd, runBounds);
               }
               int right = bounds.right;
               bounds.right = runBounds.width() + right;
               bounds.top = Math.min(bounds.top, runBounds.top);
               bounds.bottom = Math.max(bounds.bottom, runBounds.bottom);
            }
            return bounds;
         }
      }
      Rect bounds = new Rect();
      if (Build.VERSION.SDK_INT >= 29) {
         TextBoundsCompat.getTextBounds(paint, text, start, end, bounds);
         return bounds;
      }
      paint.getTextBounds(text.toString(), start, end, bounds);
      return bounds;
   }

   public static StateSnapshot currentSnapshot() {
      return (StateSnapshot) SnapshotRegistry.current.get();
   }

   /**
    * Creates the holder on first use and stores it as a view tag, so every call for the same view
    * returns the same holder.
    */
   public static final PoolingListenerHolder getListenerHolder(View view) {
      PoolingListenerHolder holder = (PoolingListenerHolder) view.getTag(R.id.pooling_container_listener_holder_tag);
      if (holder == null) {
         holder = new PoolingListenerHolder();
         view.setTag(R.id.pooling_container_listener_holder_tag, holder);
      }
      return holder;
   }

   public abstract View getItemView(int position);

   public abstract boolean canRecycle();

   /**
    * For type 16 the hash follows toString, so two instances of the same class hash alike; other
    * types keep Object's identity hash.
    */
   @Override
   public int hashCode() {
      switch (this.type) {
         case 16:
            return this.toString().hashCode();
         default:
            return super.hashCode();
      }
   }

   @Override
   public String toString() {
      switch (this.type) {
         case 16:
            return ClassNames.of(this.getClass()).simpleName();
         default:
            return super.toString();
      }
   }
}
