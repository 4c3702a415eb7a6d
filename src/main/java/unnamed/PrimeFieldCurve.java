/*
 * Defines a prime-field elliptic curve with coefficient a zero, b three, cofactor 1 and coordinate
 * system 2, building PrimeCurvePoint points and PrimeFieldElement elements. It also packs point
 * coordinates into an int table and draws random non-zero field elements by rejection sampling.
 */
package unnamed;

import java.math.BigInteger;
import java.security.SecureRandom;

public final class PrimeFieldCurve extends AbstractPrimeCurve {
    /**
     * ORDER holds the field prime, while the group order is set separately in the constructor.
     * ORDER goes to the superclass, and getFieldSize returns its bit length.
     */
    public static final BigInteger ORDER = PrimeFieldElement.PRIME;
    public static final gp[] BASE_POINTS = {new PrimeFieldElement(CurveConstants.one)};

    public final PrimeCurvePoint infinity;

    public PrimeFieldCurve() {
        super(ORDER);
        this.infinity = new PrimeCurvePoint(this, null, null, 7);
        this.coefficientA = new PrimeFieldElement(CurveConstants.zero);
        this.coefficientB = new PrimeFieldElement(BigInteger.valueOf(3L));
        this.order = new BigInteger(1, HexCodec.decode("FFFFFFFFFFFFFFFFFFFFFFFE26F2FC170F69466A74DEFD8D"));
        this.cofactor = BigInteger.valueOf(1L);
        this.coordinateSystem = 2;
    }

    @Override
    public EllipticCurve duplicate() {
        return new PrimeFieldCurve();
    }

    @Override
    public CollectionOps encodePoints(CurvePoint[] points, int toIndex) {
        // Each point takes 12 ints: x words at offset and y words at offset+6. With toIndex 2 the
        // array has 24 entries and the second point's x starts at 12.
        int[] v = new int[toIndex * 12];
        int offset = 0;
        for (int i = 0; i < toIndex; ++i) {
            CurvePoint p = points[i];
            MathUtils.copyInts(offset, ((PrimeFieldElement) p.x).words, v);
            MathUtils.copyInts(offset + 6, ((PrimeFieldElement) p.y).words, v);
            offset += 12;
        }
        return new PointTable(this, toIndex, v, 6);
    }

    @Override
    public CurvePoint createRawPoint(gp x, gp y) {
        return new PrimeCurvePoint(this, x, y, 7);
    }

    @Override
    public CurvePoint createPointWithZs(gp x, gp y, gp[] zs) {
        return new PrimeCurvePoint(this, x, y, zs, 7);
    }

    @Override
    public gp fromBigInteger(BigInteger bigInteger) {
        return new PrimeFieldElement(bigInteger);
    }

    @Override
    public int getFieldSize() {
        return ORDER.bitLength();
    }

    @Override
    public CurvePoint getInfinity() {
        return this.infinity;
    }

    @Override
    public gp randomFieldElement(SecureRandom rng) {
        int[] values = new int[6];
        while (true) {
            byte[] xx = new byte[24];
            // Each try reads 24 fresh random bytes as 6 little-endian ints, repeating while
            // lessThan against PRIME_WORDS returns 0.
            do {
                rng.nextBytes(xx);
                ResultCard.readIntsLittleEndian(0, 6, xx, values);
            } while (ScryptKdf.lessThan(6, values, FieldParams.PRIME_WORDS) == 0);

            // retry until the value is non-zero
            int c = 0;
            for (int i = 0; i < 6; ++i) {
                c |= values[i];
            }
            // Folding the top bit down keeps c non-negative and still non-zero if any word was
            // non-zero. For example, 0xFFFFFFFF becomes 0x7FFFFFFF, so (c - 1) >> 31 is 0 and the
            // value is kept. A c of 0 gives -1, which forces a fresh draw.
            c = (c >>> 1) | (c & 1);
            if (((c - 1) >> 31) == 0) {
                return new PrimeFieldElement(values);
            }
        }
    }

    @Override
    public boolean supportsCoordinateSystem(int coordinateSystem) {
        return coordinateSystem == 2;
    }
}
