/*
 * Defines a 163-bit binary-field elliptic curve with coefficient a set to one, cofactor 2 and
 * coordinate system 6, building its points as BinaryCurvePoint and its field elements as
 * BinaryFieldElement. The shared infinity point has null coordinates, and duplicate builds a fresh
 * instance with the same constants.
 */
package unnamed;

import java.math.BigInteger;

public final class BinaryFieldCurve extends AbstractBinaryCurve {
    public static final gp[] BASE_POINTS = {new BinaryFieldElement(CurveConstants.one)};

    public final BinaryCurvePoint infinity;

    public BinaryFieldCurve() {
        super(163, 3, 6, 7);
        this.infinity = new BinaryCurvePoint(this, null, null, 7);
        this.coefficientA = new BinaryFieldElement(BigInteger.valueOf(1L));
        this.coefficientB = new BinaryFieldElement(new BigInteger(1, HexCodec.decode("020A601907B8C953CA1481EB10512F78744A3205FD")));
        this.order = new BigInteger(1, HexCodec.decode("040000000000000000000292FE77E70C12A4234C33"));
        this.cofactor = BigInteger.valueOf(2L);
        this.coordinateSystem = 6;
    }

    @Override
    public EllipticCurve duplicate() {
        return new BinaryFieldCurve();
    }

    @Override
    public CollectionOps encodePoints(CurvePoint[] points, int toIndex) {
        // Each point takes 6 longs: x words at offset and y words at offset+3. For toIndex 3 the
        // table holds 18 longs and the third point starts at 12. Only points[0] to
        // points[toIndex-1] are read, and their coordinates must be BinaryFieldElement or the cast
        // throws.
        long[] v = new long[toIndex * 6];
        int offset = 0;
        for (int i = 0; i < toIndex; ++i) {
            CurvePoint p = points[i];
            MathUtils.copyLongs(offset, ((BinaryFieldElement) p.x).words, v);
            MathUtils.copyLongs(offset + 3, ((BinaryFieldElement) p.y).words, v);
            offset += 6;
        }
        return new PointTable(this, toIndex, v, 20);
    }

    @Override
    public CurvePoint createRawPoint(gp x, gp y) {
        return new BinaryCurvePoint(this, x, y, 7);
    }

    @Override
    public CurvePoint createPointWithZs(gp x, gp y, gp[] zs) {
        return new BinaryCurvePoint(this, x, y, zs, 7);
    }

    @Override
    public gp fromBigInteger(BigInteger bigInteger) {
        return new BinaryFieldElement(bigInteger);
    }

    @Override
    public int getFieldSize() {
        return 163;
    }

    @Override
    public CurvePoint getInfinity() {
        return this.infinity;
    }

    @Override
    public boolean supportsCoordinateSystem(int coordinateSystem) {
        // Only coordinate system 6, the value set in the constructor, is accepted.
        return coordinateSystem == 6;
    }

    @Override
    public boolean isKoblitz() {
        return false;
    }
}
