/*
 * Represents an element of the binary field GF(2^239) as a polynomial in four 64-bit words, with
 * word 0 holding the lowest bits. Field operations are built on Sect239Arithmetic. Addition is
 * word-wise XOR. Multiplication, squaring and reduction are delegated. Inversion, square root and
 * half-trace are composed from chains of squarings, multiplications and reductions. The fused
 * forms keep the sum unreduced in eight words and reduce once. No operation writes to this
 * element's own words.
 */
package unnamed;

import java.math.BigInteger;

public final class Sect239FieldElement extends FieldElementBase {
    public final long[] limbs;

    public Sect239FieldElement(BigInteger bigInteger) {
        // Only non-negative values that fit in 239 bits are accepted. For example, 2^239 has
        // bitLength 240 and is rejected.
        if (bigInteger == null || bigInteger.signum() < 0 || bigInteger.bitLength() > 239) {
            GraphicsUtils.failWithMessage("x value invalid for SecT239FieldElement");
            throw null;
        }
        this.limbs = ScryptKdf.fromBigInteger(239, bigInteger);
    }

    public Sect239FieldElement(long[] limbs) {
        // The array is kept as given, with no copy and no range check, so the caller must not
        // change it afterwards.
        this.limbs = limbs;
    }

    @Override
    public FieldElement add(FieldElement element) {
        long[] limbs = ((Sect239FieldElement) element).limbs;
        long[] val = this.limbs;
        // In characteristic two, adding and subtracting are both XOR of the coefficient words.
        return new Sect239FieldElement(new long[]{val[0] ^ limbs[0], val[1] ^ limbs[1], val[2] ^ limbs[2], val[3] ^ limbs[3]});
    }

    @Override
    public FieldElement addOne() {
        long[] limbs = this.limbs;
        // Flips the constant term, bit 0 of word 0.
        return new Sect239FieldElement(new long[]{limbs[0] ^ 1, limbs[1], limbs[2], limbs[3]});
    }

    @Override
    public FieldElement divide(FieldElement element) {
        // Dividing by zero throws, because invert rejects zero.
        return multiply(element.invert());
    }

    @Override
    public boolean equals(Object object) {
        return object == this || ((object instanceof Sect239FieldElement) && StateUtils.equalsWords4(this.limbs, ((Sect239FieldElement) object).limbs));
    }

    @Override
    public int getFieldSize() {
        return 239;
    }

    @Override
    public int hashCode() {
        return ObjectsUtil.hashWords(this.limbs, 4) ^ 0x16CAFFE;
    }

    @Override
    public FieldElement invert() {
        long[] out = new long[4];
        long[] m = this.limbs;
        // Zero has no inverse, so it falls through to the IllegalStateException.
        if (!StateUtils.isZero256(m)) {
            long[] t0 = new long[4];
            long[] t1 = new long[4];

            // Computes m^(2^239-2), which equals m^-1 in this field, through an addition chain on
            // runs of ones in the exponent. The running exponents are 2^2-1, then 2^3-1, 2^6-1,
            // 2^7-1, 2^14-1, 2^28-1, 2^29-1, 2^58-1, 2^59-1, 2^118-1, 2^119-1 and finally 2^238-1.
            Sect239Arithmetic.square(m, t0);
            Sect239Arithmetic.multiply(t0, m, t0);
            Sect239Arithmetic.square(t0, t0);
            Sect239Arithmetic.multiply(t0, m, t0);

            Sect239Arithmetic.squareN(3, t0, t1);
            Sect239Arithmetic.multiply(t1, t0, t1);
            Sect239Arithmetic.square(t1, t1);
            Sect239Arithmetic.multiply(t1, m, t1);

            Sect239Arithmetic.squareN(7, t1, t0);
            Sect239Arithmetic.multiply(t0, t1, t0);

            Sect239Arithmetic.squareN(14, t0, t1);
            Sect239Arithmetic.multiply(t1, t0, t1);
            Sect239Arithmetic.square(t1, t1);
            Sect239Arithmetic.multiply(t1, m, t1);

            Sect239Arithmetic.squareN(29, t1, t0);
            Sect239Arithmetic.multiply(t0, t1, t0);
            Sect239Arithmetic.square(t0, t0);
            Sect239Arithmetic.multiply(t0, m, t0);

            Sect239Arithmetic.squareN(59, t0, t1);
            Sect239Arithmetic.multiply(t1, t0, t1);
            Sect239Arithmetic.square(t1, t1);
            Sect239Arithmetic.multiply(t1, m, t1);

            Sect239Arithmetic.squareN(119, t1, t0);
            Sect239Arithmetic.multiply(t0, t1, t0);

            // One more squaring turns 2^238-1 into 2^239-2.
            Sect239Arithmetic.square(t0, out);
            return new Sect239FieldElement(out);
        }
        throw new IllegalStateException();
    }

    @Override
    public boolean isOne() {
        return StateUtils.isOne256(this.limbs);
    }

    @Override
    public boolean isZero() {
        return StateUtils.isZero256(this.limbs);
    }

    @Override
    public FieldElement multiply(FieldElement element) {
        long[] out = new long[4];
        Sect239Arithmetic.multiply(this.limbs, ((Sect239FieldElement) element).limbs, out);
        return new Sect239FieldElement(out);
    }

    @Override
    public FieldElement mulAdd(FieldElement element, FieldElement element2, FieldElement element3) {
        return mulAddImpl(element, element2, element3);
    }

    @Override
    public FieldElement mulAddImpl(FieldElement element, FieldElement element2, FieldElement element3) {
        // Computes this*element + element2*element3.
        long[] limbs = ((Sect239FieldElement) element).limbs;
        long[] limbs2 = ((Sect239FieldElement) element2).limbs;
        long[] limbs3 = ((Sect239FieldElement) element3).limbs;
        long[] out = new long[8];

        long[] t0 = new long[8];
        Sect239Arithmetic.multiplyExt(this.limbs, limbs, t0);
        Sect239Arithmetic.addExt(out, t0, out);
        long[] t1 = new long[8];
        Sect239Arithmetic.multiplyExt(limbs2, limbs3, t1);
        Sect239Arithmetic.addExt(out, t1, out);

        long[] z = new long[4];
        // Both products and their sum stay unreduced in eight words, so a single reduction serves
        // the whole expression.
        Sect239Arithmetic.reduce(out, z);
        return new Sect239FieldElement(z);
    }

    @Override
    public boolean isBinaryField() {
        return true;
    }

    @Override
    public FieldElement mulAddSquare(FieldElement element, FieldElement element2) {
        long[] limbs = ((Sect239FieldElement) element).limbs;
        long[] limbs2 = ((Sect239FieldElement) element2).limbs;
        long[] out = new long[8];

        long[] t0 = new long[8];
        // Spreading the bits and then reducing squares a value, so the result is this^2 +
        // element*element2.
        LongArithmetic.expandBits(4, this.limbs, t0);
        Sect239Arithmetic.addExt(out, t0, out);
        long[] t1 = new long[8];
        Sect239Arithmetic.multiplyExt(limbs, limbs2, t1);
        Sect239Arithmetic.addExt(out, t1, out);

        long[] z = new long[4];
        Sect239Arithmetic.reduce(out, z);
        return new Sect239FieldElement(z);
    }

    @Override
    public FieldElement normalize() {
        return this;
    }

    @Override
    public FieldElement sqrt() {
        long[] z = new long[4];
        long[] limbs = this.limbs;
        // Split each word into its even and odd bits
        long u0 = LongArithmetic.unshuffle(limbs[0]);
        long u1 = LongArithmetic.unshuffle(limbs[1]);
        // even0 and even1 gather the even-indexed coefficients in compressed form, which is the
        // square root of the even part. odd0 and odd1 do the same for the odd coefficients, which
        // must still be multiplied by sqrt(x).
        long even0 = u0 & 0xffffffffL | u1 << 32;
        long odd0 = u0 >>> 32 | u1 & ~0xffffffffL;
        long u2 = LongArithmetic.unshuffle(limbs[2]);
        long u3 = LongArithmetic.unshuffle(limbs[3]);
        long even1 = u2 & 0xffffffffL | u3 << 32;
        long odd1 = u2 >>> 32 | u3 & ~0xffffffffL;
        long j3 = odd1 >>> 49;
        long j4 = odd0 >>> 49 | odd1 << 15;
        long j5 = odd1 ^ odd0 << 15;
        long[] jArr = new long[8];
        int[] shifts = {39, 120};
        // The shifted odd terms are XORed into an 8-word product at bit offsets 39 and 120. For
        // example, offset 120 gives word 1, bit 56. A shift of >>> -i4 acts as >>> (64-i4),
        // because Java uses only the low six bits of the count.
        for (int i = 0; i < 2; i++) {
            int i2 = shifts[i];
            int i3 = i2 >>> 6;
            int i4 = i2 & 63;
            jArr[i3] ^= odd0 << i4;
            jArr[i3 + 1] ^= j5 << i4 | odd0 >>> -i4;
            jArr[i3 + 2] ^= j4 << i4 | j5 >>> -i4;
            jArr[i3 + 3] ^= j3 << i4 | j4 >>> -i4;
            jArr[i3 + 4] ^= j3 >>> -i4;
        }

        Sect239Arithmetic.reduce(jArr, z);
        // The even half fits in the two low words and needs no reduction, so it is added
        // afterwards.
        z[0] ^= even0;
        z[1] ^= even1;
        return new Sect239FieldElement(z);
    }

    @Override
    public FieldElement square() {
        long[] out = new long[4];
        Sect239Arithmetic.square(this.limbs, out);
        return new Sect239FieldElement(out);
    }

    @Override
    public FieldElement squareN(int i) {
        if (i < 1) {
            // A count below one, such as squareN(0), returns this unchanged.
            return this;
        }
        long[] out = new long[4];
        Sect239Arithmetic.squareN(i, this.limbs, out);
        return new Sect239FieldElement(out);
    }

    @Override
    public boolean testBitZero() {
        // Bit 0 is the constant coefficient.
        return (this.limbs[0] & 1) != 0;
    }

    @Override
    public BigInteger toBigInteger() {
        return StateUtils.toBigInteger(this.limbs);
    }

    @Override
    public FieldElement halfTrace() {
        long[] out = new long[4];
        long[] t = new long[8];
        long[] m = this.limbs;
        StateUtils.copy256(m, out);
        // The loop runs for i = 1, 3, ..., 237, which is 119 times. Each pass sets out = out^4 +
        // m, so starting from m the result is m + m^4 + ... + m^(4^119).
        for (int i = 1; i < 239; i += 2) {
            LongArithmetic.expandBits(4, out, t);
            Sect239Arithmetic.reduce(t, out);
            LongArithmetic.expandBits(4, out, t);
            Sect239Arithmetic.reduce(t, out);
            out[0] = out[0] ^ m[0];
            out[1] = out[1] ^ m[1];
            out[2] = out[2] ^ m[2];
            out[3] = out[3] ^ m[3];
        }
        return new Sect239FieldElement(out);
    }

    @Override
    public int trace() {
        long[] limbs = this.limbs;
        // The trace equals the XOR of coefficient bits 0, 81 and 162. The shifts move bits 81 and
        // 162 down to position 0.
        return ((int) (limbs[0] ^ ((limbs[1] >>> 17) ^ (limbs[2] >>> 34)))) & 1;
    }
}
