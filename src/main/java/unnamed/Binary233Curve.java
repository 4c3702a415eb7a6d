/*
 * Models a binary-field elliptic curve with field size 233, coefficients a = 0 and b = 1, a fixed
 * order and cofactor 4, and reports itself as Koblitz. Field values are Field233Element instances
 * and points are BinaryPoint objects built against this curve with the tag 10. A lookup table
 * flattens point coordinates into one long array. Cloning builds a fresh curve from the
 * constructor's fixed values.
 */
package unnamed;

import java.math.BigInteger;

public final class Binary233Curve extends BinaryCurveBase {

    public static final ContentPainter[] basePoints = {new Field233Element(BigIntegerConstants2.one)};

    /**
     * There is one point at infinity per curve instance, with null coordinates, and getInfinity
     * returns that same object each time.
     */
    public final BinaryPoint infinity = new BinaryPoint(this, null, null, 10);

    public Binary233Curve() {
        super(233, 74, 0, 0);
        this.coefficientA = new Field233Element(BigInteger.valueOf(0L));
        this.coefficientB = new Field233Element(BigInteger.valueOf(1L));
        this.order = new BigInteger(1, HexCodec.decode("8000000000000000000000000000069D5BB915BCD46EFB1AD5F173ABDF"));
        this.cofactor = BigInteger.valueOf(4L);
        this.coordinateSystem = 6;
    }

    @Override
    public final EllipticCurve cloneCurve() {
        return new Binary233Curve();
    }

    // Packs the x and y words of each point, four longs apiece.
    @Override
    public final CollectionOps createLookupTable(CurvePoint[] points, int count) {
        // Each point takes eight longs, with x at offset and y at offset + 4. For count = 3 the
        // table holds 24 longs, and the second point's x starts at index 8 and its y at index 12.
        long[] table = new long[count * 8];
        int offset = 0;
        for (int i = 0; i < count; i++) {
            CurvePoint point = points[i];
            StateUtils.copyWords(offset, ((Field233Element) point.x).words, table);
            StateUtils.copyWords(offset + 4, ((Field233Element) point.y).words, table);
            offset += 8;
        }
        return new PointTable(this, count, table, 23);
    }

    @Override
    public final ChannelFactory createDefaultMultiplier() {
        return new DefaultMultiplier(2);
    }

    @Override
    public final CurvePoint createPoint(ContentPainter x, ContentPainter y) {
        return new BinaryPoint(this, x, y, 10);
    }

    @Override
    public final CurvePoint createPoint(ContentPainter x, ContentPainter y, ContentPainter[] zs) {
        return new BinaryPoint(this, x, y, zs, 10);
    }

    @Override
    public final ContentPainter fromBigInteger(BigInteger bigInteger) {
        return new Field233Element(bigInteger);
    }

    @Override
    public final int getFieldSize() {
        return 233;
    }

    @Override
    public final CurvePoint getInfinity() {
        return this.infinity;
    }

    @Override
    public final boolean supportsCoordinateSystem(int i) {
        // Only coordinate system 6, the one set in the constructor, is accepted.
        return i == 6;
    }

    @Override
    public final boolean isKoblitz() {
        return true;
    }
}
