/*
 * Keeps one of several unrelated structures in the shared fields data, extra and size, with kind
 * recording which one a constructor set up. Kinds 5 and 6 hold ordered ea1 segments and a window
 * of items taken from them. Kind 8 holds three u42 polynomials stored as 12-bit coefficients. Kind
 * 12 lets f build tables of nk0 multiples for curve ck0. Parsers built with the four-argument
 * constructor read tagged ASN.1 values from a dk1 stream. The edge methods treat data and extra as
 * long arrays of three-slot records. Every method casts the fields to the types it expects, so
 * callers must use only the methods that fit the kind.
 */
package unnamed;

import android.view.MotionEvent;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.WeakHashMap;

public final class ObjectParser implements u92 {

	/**
	 * Set once by each constructor; toString is the only reader and gives kinds 4, 8 and 11 their
	 * own text.
	 */
	public final int kind;
	public Object data;
	public Object extra;
	public int size;

	/**
	 * Sets only kind: data and extra stay null, size stays 0, and the boolean is never read.
	 */
	public ObjectParser(int kind, boolean flag) {
		this.kind = kind;
	}

	/**
	 * Kind 5 starts an ea1 segment heap over a 16-slot array; every other kind gets a weak map, an
	 * eight-slot BigInteger array and size 0.
	 */
	public ObjectParser(int kind) {
		this.kind = kind;
		switch (kind) {
			case 5:
				data = new ot1(new ea1[16]);
				break;
			default:
				data = new WeakHashMap<>();
				extra = new BigInteger[8];
				size = 0;
				break;
		}
	}

	public ObjectParser(qj3 v) {
		kind = 3;
		data = v;
	}

	/**
	 * readObject uses this form with data as the stream, size as the length limit and extra as the
	 * shared byte-array pool.
	 */
	public ObjectParser(Object data, int size, Serializable extra, int kind) {
		this.kind = kind;
		this.data = data;
		this.size = size;
		this.extra = extra;
	}

	/**
	 * Used by f: size is the requested window width, data the base point and extra its curve.
	 */
	public ObjectParser(int i, nk0 obj, ck0 mul) {
		kind = 12;
		size = i;
		data = obj;
		extra = mul;
	}

	public ObjectParser(ArrayList changes, int version, MotionEvent ev) {
		kind = 1;
		data = changes;
		size = version;
		extra = ev;

		if (changes.isEmpty()) {
			o7.g("changes cannot be empty");
			throw null;
		}
	}

	/**
	 * toBytes uses size, taken from random.c, as its output length.
	 */
	public ObjectParser(in1 random) {
		kind = 8;
		extra = random;
		size = random.c;

		data = new u42[3];

		for (int i = 0; i < 3; ++i) {
			((u42[]) data)[i] = new u42(random);
		}
	}

	public ObjectParser(go words, ArrayList roster, int network) {
		kind = 7;
		data = words;
		extra = roster;
		size = network;
	}

	/**
	 * Takes the items at indexes range.X through range.Y, with the end clipped to linear.size - 1.
	 * For example, X 3, Y 10 and linear.size 6 give last 5 and count 3; extra then holds items 3,
	 * 4 and 5 in slots 0 to 2.
	 */
	public ObjectParser(q91 range, wt0 content) {
		kind = 6;
		ObjectParser linear = content.A();

		int first = range.X;

		if (first < 0) {
			i71.c("negative nearestRange.first");
		}

		int last = Math.min(range.Y, linear.size - 1);

		// An empty window still gets non-null fields: data becomes uw1.a and extra an empty array.
		if (last < first) {
			data = uw1.a;
			extra = new Object[0];
			size = 0;

		} else {
			int count = last - first + 1;
			extra = new Object[count];

			// size keeps the first index, not the count, so extra[index - size] turns an absolute
			// index into a slot.
			size = first;
			ss1 tree = new ss1(count);

			ot1 comp = (ot1) linear.data;

			if (first < 0 || first >= linear.size) {
				i71.e(new StringBuilder().append("Index ").append(first).append(", size ").append(linear.size).toString());
			}

			if (last < 0 || last >= linear.size) {
				i71.e(new StringBuilder().append("Index ").append(last).append(", size ").append(linear.size).toString());
			}

			if (last < first) {
				i71.a("toIndex (" + last + ") should be not smaller than fromIndex (" + first + ")");
			}

			// wt0.c finds the slot of the segment holding first, the same lookup findSegment
			// makes; the loop then walks the following segments in order.
			int i = wt0.c(first, comp);

			int start = ((ea1) comp.X[i]).a;

			while (start <= last) {
				ea1 segment = (ea1) comp.X[i];

				qv0 layout = segment.c.getKey();

				int segmentStart = segment.a;
				int index = Math.max(first, segmentStart);
				// A segment covers a through a + b - 1, so a = 4 and b = 3 covers 4 to 6; the
				// range is then cut to fit first..last.
				int end = Math.min(last, segment.b + segmentStart - 1);

				if (index <= end) {
					while (true) {
						Object item = null;

						// When the segment has no layout or the layout gives null, an rc0 built
						// from the index is stored in its place.
						if (layout != null) {
							item = layout.g(index - segmentStart);
						}

						if (item == null) {
							item = new rc0(index);
						}

						// The tree keeps each item with its index, which is what indexOf reads
						// back.
						tree.g(index, item);
						((Object[]) extra)[index - size] = item;

						if (index == end) {
							break;
						}

						++index;
					}
				}

				start += segment.b;
				++i;
			}

			data = tree;
		}
	}

	/**
	 * Bit 32 of defaults drops the parent link by forcing parentId to -1; root -1 makes addEdge
	 * search back from the record before the new one.
	 */
	public static void add(ObjectParser target, int id, int left, int top, int right, int bottom, int parentId, boolean update1, boolean update2, boolean update3, int defaults) {
		parentId = (defaults & 32) != 0 ? -1 : parentId;
		target.addEdge(id, left, top, right, bottom, parentId, update1, update2, update3, -1);
	}

	/**
	 * result starts from the first pair of left and right polynomials through u42.b; each further
	 * pair is written into product by u42.b and merged into result with result.a, and result.p
	 * runs once at the end.
	 */
	public static void combine(u42 result, ObjectParser left, ObjectParser right, in1 random) {
		u42 product = new u42(random);

		u42 firstLeft = ((u42[]) left.data)[0];
		u42[] rights = (u42[]) right.data;

		u42.b(result, firstLeft, rights[0]);

		for (int i = 1; i < 3; ++i) {
			u42.b(product, ((u42[]) left.data)[i], rights[i]);
			result.a(product);
		}

		result.p();
	}

	/**
	 * Negative counts are reported through i71.a and zero adds nothing. The new segment starts at
	 * the current size: size 10 and count 4 add a segment covering 10..13 and leave size at 14.
	 */
	public void addRange(int count, ah1 content) {
		if (count < 0) {
			i71.a("size should be >=0");
		}

		if (count == 0) {
			return;
		}

		ea1 comp = new ea1(size, count, content);
		size += count;

		((ot1) data).b(comp);
	}

	/**
	 * Polynomial i reads the 384 bytes at i * 384, so the array must hold 1152 bytes. Bytes 0x12,
	 * 0x34, 0x56 decode to 0x412 and 0x563, because & binds after the shifts and before the |.
	 */
	public void loadBytes(byte[] array) {
		for (int i = 0; i < 3; ++i) {
			u42 poly = ((u42[]) data)[i];
			byte[] tail = ma1.w(array, i * 384, (i + 1) * 384);

			// every 3 bytes hold two 12-bit coefficients
			for (int j = 0; j < 128; ++j) {
				int low = ((int) tail[j * 3] & 255);
				int mid = ((int) tail[j * 3 + 1] & 255);
				int high = ((int) tail[j * 3 + 2] & 255);

				((short[]) poly.d)[j * 2] = (short) (low | mid << 8 & 4095);
				((short[]) poly.d)[j * 2 + 1] = (short) (mid >> 4 | high << 4 & 4095);
			}
		}
	}

	/**
	 * extra caches the last segment found, so lookups that stay inside one segment, a <= index < a
	 * + b, skip the wt0.c search.
	 */
	public ea1 findSegment(int index) {
		if (index < 0 || index >= size) {
			i71.e(new StringBuilder().append("Index ").append(index).append(", size ").append(size).toString());
		}

		ea1 comp = (ea1) extra;

		if (comp == null || index < comp.a || comp.a + comp.b <= index) {
			ot1 heap = (ot1) data;
			int i = wt0.c(index, heap);
			comp = (ea1) heap.X[i];

			extra = comp;
		}

		return comp;
	}

	/**
	 * Returns -1 when the tree does not hold obj.
	 */
	public int indexOf(Object obj) {
		int i = ((ss1) data).d(obj);

		return i >= 0 ? ((ss1) data).c[i] : -1;
	}

	/**
	 * Walks entries 0 to size of data, with their positions in extra. vs2 entries matching h13.Z
	 * add [position] unless the position is -1; other vs2 entries add .name from e(position) when
	 * it is not negative; any other entry except l5.Z0 adds ['entry'].
	 */
	public String toJsonPath() {
		StringBuilder sb = new StringBuilder("$");

		for (int i = 0, len = size + 1; i < len; ++i) {
			Object element = ((Object[]) data)[i];

			if (element instanceof vs2) {
				if (ma1.m(((vs2) element).c(), h13.Z)) {
					if (((int[]) extra)[i] != -1) {
						sb.append("[")
								.append(((int[]) extra)[i])
								.append("]");
					}

				} else if (((int[]) extra)[i] >= 0) {
					sb.append(".")
							.append(((vs2) element).e(((int[]) extra)[i]));
				}

			} else if (element != l5.Z0) {
				sb.append("['")
						.append(element)
						.append("']");
			}
		}

		return sb.toString();
	}

	/**
	 * The window width is size clamped to 2..16, and each table holds 2^(width - 2) points. The
	 * existing tk3 is returned when its width and both tables are already big enough. Otherwise a
	 * new tk3 keeps the old tables and extends them. Both paths lower the counter a by one when it
	 * is positive.
	 */
	@Override
	public v92 f(v92 existing) {
		boolean isInfo = existing instanceof tk3;
		gp iso = null;
		tk3 info;

		if (isInfo) {
			info = (tk3) existing;
		} else {
			info = null;
		}

		// For example, size 5 gives width 5 and requiredLength 8, while size 1 is raised to width
		// 2 and gives length 1.
		int width = Math.max(2, Math.min(16, size));
		int requiredLength = 1 << width - 2;

		// reuse the existing tables when they are already large enough
		if (info != null && info.f >= Math.max(info.b, width)) {
			nk0[] existingPre = info.c;

			if (existingPre != null && existingPre.length >= requiredLength) {
				nk0[] existingNeg = info.d;

				if (existingNeg != null && existingNeg.length >= requiredLength) {
					int countdown = info.a;

					if (countdown > 0) {
						countdown--;
						info.a = countdown;
					}

					return info;
				}
			}
		}

		tk3 result = new tk3();
		nk0[] pre;
		nk0[] preNeg;
		nk0 twice;

		if (info != null) {
			int countdown = info.a;

			if (countdown > 0) {
				countdown--;
				info.a = countdown;
			}

			result.a = countdown;
			result.b = info.b;
			pre = info.c;
			preNeg = info.d;
			twice = info.e;

		} else {
			twice = null;
			pre = null;
			preNeg = null;
		}

		// The width is never below the one recorded earlier in b, so a smaller request still
		// leaves a larger table.
		int newWidth = Math.min(16, Math.max(result.b, width));
		int newLength = 1 << newWidth - 2;
		int negLength = 0;
		int oldLength;

		if (pre == null) {
			pre = z8.a0;
			oldLength = 0;
		} else {
			oldLength = pre.length;
		}

		if (oldLength < newLength) {
			nk0[] table = new nk0[newLength];
			System.arraycopy(pre, 0, table, 0, pre.length);

			// Length 1 happens only at width 2; that single entry is data.n() instead of data
			// itself.
			if (newLength == 1) {
				table[0] = ((nk0) data).n();

			} else {
				int pos;

				// A new table starts with the base point and then grows one entry at a time; an
				// extended one carries on from its last old entry.
				if (oldLength == 0) {
					table[0] = (nk0) data;
					pos = 1;
				} else {
					pos = oldLength;
				}

				if (newLength == 2) {
					table[1] = ((nk0) data).u();

				} else {
					nk0 last = table[pos - 1];
					nk0 step;

					// step is table[0].w(), made once and kept in result.e so later extensions
					// reuse it; each new entry is the one before plus step.
					if (twice == null) {
						twice = table[0].w();

						// For coordinate systems 2, 3 and 4, when these conditions hold, the step
						// is rebuilt through ck0.d, the starting point is scaled by iso squared
						// and iso cubed, and iso is passed to ck0.o.
						if (!twice.j() && ((ck0) extra).a.a() == 1 && ((ck0) extra).k() >= 64) {
							int coord = ((ck0) extra).f;

							if (coord == 2 || coord == 3 || coord == 4) {
								iso = twice.h();
								step = ((ck0) extra).d(twice.b.s0(), twice.g().s0());
								gp isoSquared = iso.l0();
								gp isoCubed = isoSquared.S(iso);
								last = last.r(isoSquared).s(isoCubed);

								if (oldLength == 0) {
									table[0] = last;
								}

							} else {
								step = twice;
							}

						} else {
							step = twice;
						}

					} else {
						step = twice;
					}

					for (; pos < newLength; pos++) {
						last = last.a(step);
						table[pos] = last;
					}
				}

				((ck0) extra).o(table, oldLength, newLength - oldLength, iso);
			}

			pre = table;
		}

		// Entry k of the negated table is pre[k].m(); only entries from the old negated length
		// upward are computed.
		if (preNeg == null) {
			preNeg = new nk0[newLength];

		} else {
			negLength = preNeg.length;

			if (negLength < newLength) {
				nk0[] table = new nk0[newLength];
				System.arraycopy(preNeg, 0, table, 0, preNeg.length);
				preNeg = table;
			}
		}

		for (; negLength < newLength; negLength++) {
			preNeg[negLength] = pre[negLength].m();
		}

		result.c = pre;
		result.d = preNeg;
		result.e = twice;
		result.f = newWidth;

		return result;
	}

	/**
	 * tagHeader is the identifier byte already read: bit 32 means constructed and bits 192 give
	 * the class. y.o reads the tag number and y.m the length, limited by size; a negative length
	 * means indefinite form. Universal tags 3, 4 and 8 are bit string, octet string and external.
	 */
	public t readObject(int tagHeader) throws IOException {
		byte[][] pool = (byte[][]) extra;
		int max = size;

		dk1 stream = (dk1) data;

		if (stream instanceof y51) {
			((y51) stream).r0 = false;
			((y51) stream).e();
		}

		int tagNo = y.o(stream, tagHeader);

		boolean isConstructed = (tagHeader & 32) != 0;

		int length = y.m(stream, max, tagNo == 3 || tagNo == 4 || tagNo == 16 || tagNo == 17 || tagNo == 8);

		// Indefinite length is allowed only for constructed encodings; a primitive one is reported
		// through t00.o and gives null.
		if (length < 0) {
			if (!isConstructed) {
				t00.o("indefinite-length primitive encoding encountered");
				return null;
			}

			// The nested parser wraps the same stream and passes on the same limit and pool.
			y51 indefiniteStream = new y51(stream, max);
			ObjectParser parser = new ObjectParser(indefiniteStream, max, pool, 0);

			// Class bits 0 mean universal; any other class is returned as rl carrying the class,
			// the tag number and the nested parser.
			switch (tagHeader & 192) {
				case 0:
					switch (tagNo) {
						case 3:
							return new jl(parser);

						case 4:
							return new ml(parser);

						case 8:
							return new ol(parser);

						case 16: {
							ol result = new ol(0);
							result.Y = parser;
							return result;
						}

						case 17: {
							ol result = new ol(1);
							result.Y = parser;
							return result;
						}
					}

					o.b(Integer.toHexString(tagNo), "unknown BER object encountered: 0x");

					return null;

				default:
					return new rl(tagHeader & 192, tagNo, parser);
			}
		}

		// ge0 limits reading to length bytes of the stream.
		ge0 definiteStream = new ge0(stream, length, max);

		// This test is true for a constructed encoding or a non-universal class; only primitive
		// universal values reach the switch below.
		if ((tagHeader & 224) != 0) {
			ObjectParser definiteParser = new ObjectParser(definiteStream, definiteStream.Y, pool, 0);
			switch (tagHeader & 192) {
					case 0: {
						switch (tagNo) {
							case 3: {
								return new jl(definiteParser);
							}

							case 4: {
								return new ml(definiteParser);
							}

							case 8: {
								return new ol(definiteParser);
							}

							case 16: {
								ol result = new ol(3);
								result.Y = definiteParser;
								return result;
							}

							case 17: {
								ol result = new ol(4);
								result.Y = definiteParser;
								return result;
							}

							default: {
								o.b(Integer.toHexString(tagNo), "unknown DL object encountered: 0x");
								return null;
							}
						}
					}

					default: {
						return new ba0(tagHeader & 0xC0, tagNo, isConstructed, definiteParser);
					}
			}
		}

		// Primitive bit and octet strings read straight from the stream; tags 8, 16 and 17 must be
		// constructed, so they are rejected here.
		switch (tagNo) {
			case 3:
				return new y90(definiteStream);

			case 4: {
				ml result = new ml();
				result.Y = definiteStream;
				return result;
			}

			case 8:
				throw new w("externals must use constructed encoding (see X.690 8.18)");

			case 16:
				throw new w("sets must use constructed encoding (see X.690 8.11.1/8.12.1)");

			case 17:
				throw new w("sequences must use constructed encoding (see X.690 8.9.1/8.10.1)");
		}

		try {
			// y.e decodes every other primitive tag, and an IllegalArgumentException it throws is
			// rethrown as w.
			return y.e(tagNo, definiteStream, pool);

		} catch (IllegalArgumentException e) {
			throw new w(e, "corrupted stream detected");
		}
	}

	/**
	 * Appends three longs: left<<32|top, right<<32|bottom, then a flag and link word. Ids are cut
	 * to 25 bits. left 3 and top -1 store 0x3FFFFFFFF in the first slot.
	 */
	public void addEdge(int id, int left, int top, int right, int bottom, int parentId, boolean update1, boolean update2, boolean update3, int root) {
		long[] edges = (long[]) data;

		int e = size;

		size += 3;

		int len = edges.length;

		// Growth starts once size reaches the length, and extra grows by the same amount, which
		// keeps the stack that propagate uses in extra as long as data.
		if (len <= size) {
			int newLength = Math.max(len * 2, size);
			data = Arrays.copyOf(edges, newLength);
			extra = Arrays.copyOf((long[]) extra, newLength);
		}

		long[] ee = (long[]) data;

		ee[e] = ((long) left << 32) | (top & 0xFFFFFFFFL);
		ee[e + 1] = ((long) right << 32) | (bottom & 0xFFFFFFFFL);

		// flags in the top bits, child distance in bits 50..59, parent id in bits 25..49, id in bits 0..24
		ee[e + 2] = (update3 ? (1L << 63) : 0L) | (update2 ? (1L << 62) : 0L) | (update1 ? (1L << 61) : 0L) | (1L << 60) | ((long) Math.min(0, 1023) << 50) | ((long) (parentId & 0x01FFFFFF) << 25) | (id & 0x01FFFFFF);

		// Searches earlier records, three slots at a time, for the nearest one with the parent's
		// id, and stores in its bits 50..59 how many records away the new one is, capped at 1023.
		// A parent at slot 6 and a new record at 15 give 3; the mask keeps the top 4 bits and the
		// low 50.
		if (parentId >= 0) {

			if (root == -1) {
				root = e - 3;
			}

			for (int i = root; i >= 0; i -= 3) {
				long d = ee[i + 2];
				if (((int) d & 0x01FFFFFF) == (parentId & 0x01FFFFFF)) {
					int distance = (e - i) / 3;

					int ignored = pf2.b;
					ee[i + 2] = (d & 0xF003FFFFFFFFFFFFL) | ((long) Math.min(distance, 1023) << 50);
					return;
				}
			}
		}
	}

	/**
	 * A single value is wrapped directly in ql mode 3; otherwise mode 4 gets kl.a when nothing was
	 * read or an nl over the whole vector.
	 */
	public ql readChoice(int first, int second) throws IOException {
		u vector = readAll();

		return (vector.b == 1)
				? new ql(3, first, second, vector.e(0), 0)
				: new ql(4, first, second, (vector.b < 1 ? kl.a : new nl(vector)), 0);
	}

	/**
	 * For each polynomial, seven butterfly stages run with len 128, 64, …, 2, using 1 + 2 + … + 64
	 * = 127 constants, vd1.o[1] to vd1.o[127]. Each pair becomes tmp[j] ± E(tmp[j + len] * zeta),
	 * and p() runs on the result.
	 */
	public void inverseTransform() {
		for (int i = 0; i < 3; ++i) {
			u42 poly = ((u42[]) data)[i];

			short[] coefficients = (short[]) poly.d;
			short[] tmp = new short[256];
			System.arraycopy(coefficients, 0, tmp, 0, 256);

			int zetaIndex = 1;

			for (int len = 128; len >= 2; len >>= 1) {

				for (int start = 0; start < 256; start += 2 * len) {
					short zeta = vd1.o[zetaIndex++];

					for (int j = start; j < start + len; ++j) {
						short value = tmp[j + len];
						short product = lt0.E(value * zeta);

						tmp[j + len] = (short) (tmp[j] - product);
						tmp[j] += product;
					}
				}
			}

			poly.d = tmp;

			poly.p();
		}
	}

	/**
	 * Reads one identifier byte at a time until the stream ends and parses each value with
	 * readObject; u51 results are stored through d() and others through b(). An empty stream gives
	 * u(0).
	 */
	public u readAll() throws IOException {
		InputStream stream = (dk1) data;
		int read = stream.read();

		if (read < 0) {
			return new u(0);
		}

		u vector = new u();

		do {
			t object = readObject(read);

			vector.d((object instanceof u51) ?
					((u51) object).d() : object.b());

		} while ((read = stream.read()) >= 0);

		return vector;
	}

	/**
	 * Packs two coefficients into three bytes, the reverse of loadBytes: 0x412 and 0x563 become
	 * 0x12, 0x34, 0x56. d() runs on each polynomial first, and size must be at least 1152.
	 */
	public byte[] toBytes() {
		byte[] array = new byte[size];

		for (int i = 0; i < 3; ++i) {
			u42 poly = ((u42[]) data)[i];
			byte[] packed = new byte[384];

			poly.d();

			for (int j = 0; j < 128; ++j) {
				short first = ((short[]) poly.d)[j * 2];
				short second = ((short[]) poly.d)[j * 2 + 1];
				packed[j * 3] = (byte) first;
				packed[j * 3 + 1] = (byte) (first >> 8 | second << 4);
				packed[j * 3 + 2] = (byte) (second >> 4);
			}

			System.arraycopy(packed, 0, array, i * 384, packed.length);
		}

		return array;
	}

	/**
	 * Only the first record with the id is changed, and a missing id changes nothing. true sets
	 * bits 63 and 60, while false clears both and keeps every other bit.
	 */
	public void setFlag(int id, boolean flag) {
		id &= 0x01FFFFFF;
		long[] edges = (long[]) data;
		int e = size;

		for (int i = 0; i < edges.length - 2 && i < e; i += 3) {
			int d = i + 2;
			long val = edges[d];

			if ((((int) val) & 0x01FFFFFF) == id) {
				edges[d] = (flag ? (1L << 63) | (1L << 60) : 0L) | (val & 0x6FFFFFFFFFFFFFFFL);
				return;
			}
		}
	}

	/**
	 * Moves every descendant of the record in val by dx and dy, using extra as the stack. val
	 * holds the id in bits 0..24, the slot to search from in bits 25..49, and the record count in
	 * bits 50..59, where 1023 means searching to the end.
	 */
	public void propagate(int dx, int dy, long val) {
		long[] edges = (long[]) data;
		long[] stack = (long[]) extra;

		stack[0] = val;

		int top = 1;

		while (top > 0) {
			val = stack[--top];

			int u = ((int) val) & 0x01FFFFFF;
			int s = ((int) (val >> 25)) & 0x01FFFFFF;

			int size = ((int) (val >> 50)) & 0x3FF;

			// The local size is the record count; this.size is the field, used as the end when the
			// count is capped at 1023.
			int finalS = (size == 1023) ? this.size : s + size * 3;

			if (s < 0) {
				break;
			}

			for (int i = s; i < edges.length - 2 && i < finalS; i += 3) {
				long d = edges[i + 2];

				if ((((int) (d >> 25)) & 0x01FFFFFF) == u) {

					long d2 = edges[i];
					long d3 = edges[i + 1];

					// dx is added to the high int and dy to the low int, and each wraps as an int.
					edges[i] = ((long) (((int) (d2 >> 32)) + dx) << 32) | ((int) d2 + dy & 0xFFFFFFFFL);
					edges[i + 1] = ((long) (((int) (d3 >> 32)) + dx) << 32) | ((int) d3 + dy & 0xFFFFFFFFL);
					// Copies bit 63 into bit 60 and keeps bit 60 if it was already set.
					edges[i + 2] = d | ((d >> 63) & 1L) << 60;

					if ((((int) (d >> 50)) & 1023) > 0) {
						int ignored = pf2.b;
						// A child that has its own children is pushed with its search start set to
						// the slot after it: a record at slot 9 with count 2 searches slots 12 to
						// 17.
						stack[top++] = (d & ~0x3FFFFFE000000L) | (((long) (i + 3) & 0x01FFFFFF) << 25);
					}
				}
			}
		}
	}

	/**
	 * Gives n.m the left, top, right and bottom of the first record with the id; nothing happens
	 * when no record has it.
	 */
	public void visit(int id, gw0 n) {
		id &= 0x01FFFFFF;
		long[] edges = (long[]) data;
		int e = size;

		for (int i = 0; i < edges.length - 2 && i < e; i += 3) {

			int d = i + 2;
			long d2 = edges[d];

			if (((int) d2 & 0x01FFFFFF) == id) {
				long d3 = edges[i];
				long d4 = edges[i + 1];

				n.m((int) (d3 >> 32), (int) d3, (int) (d4 >> 32), (int) d4);
				return;
			}
		}
	}

	/**
	 * Kind 11 writes a status line from data, size and extra, so size 404 and extra "Not Found"
	 * give "HTTP/1.1 404 Not Found"; kinds with no case here fall back to Object.toString.
	 */
	@Override
	public String toString() {
		switch (kind) {
			case 4:
				return toJsonPath();

			case 8: {
				StringBuffer sb = new StringBuffer();
				sb.append("[");

				for (int i = 0; i < 3; ++i) {
					sb.append(((u42[]) data)[i].toString());

					if (i != 2) {
						sb.append(", ");
					}
				}

				sb.append("]");
				return sb.toString();
			}

			case 11: {
				StringBuilder sb = new StringBuilder();

				if ((mc2) data == mc2.HTTP_1_0) {
					sb.append("HTTP/1.0");

				} else {
					sb.append("HTTP/1.1");
				}

				sb.append(' ').append(size);
				sb.append(' ').append((String) this.extra);

				return sb.toString();
			}
		}

		return super.toString();
	}
}
