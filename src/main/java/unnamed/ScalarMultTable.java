/*
 * Holds a table of curve points as flattened long coordinates, tableSize rows of 18 longs each,
 * and rebuilds mk0 points from it. Points are built over an xp2 or yp2 field, depending on
 * curveKind. selectPoint walks every row and keeps the requested one by masking, so which rows it
 * reads does not depend on the index. getPoint reads the requested row directly. The coords array
 * is kept as passed in.
 */
package unnamed;

public final class ScalarMultTable extends CollectionOps {
    public final int curveKind;
    public final xj0 field;
    public final long[] coords;
    public final int tableSize;

    public ScalarMultTable(xj0 field, int size, long[] coords, int curveKind) {
        super();
        this.curveKind = curveKind;
        this.field = field;
        this.tableSize = size;
        this.coords = coords;
    }

    @Override
    public final nk0 selectPoint(int index) {
        switch (this.curveKind) {
            case 0: {
                long[] xs = new long[9];
                long[] ys = new long[9];
                int offset = 0;
                for (int row = 0; row < this.tableSize; row++) {
                    // all bits set only for the requested row, so every row is read
                    long mask = (row ^ index) - 1 >> 31;
                    for (int j = 0; j < 9; j++) {
                        // XOR into zeroed arrays keeps only the matching row, because every other
                        // row is masked to zero. An index of tableSize or more matches no row and
                        // leaves both arrays zero, and index is expected to be non-negative.
                        xs[j] = xs[j] ^ (this.coords[offset + j] & mask);
                        ys[j] = ys[j] ^ (this.coords[offset + 9 + j] & mask);
                    }
                    // Each row holds 18 longs: 9 for x, then 9 for y.
                    offset += 18;
                }
                xp2 curve = (xp2) this.field;
                vp2 x = new vp2(xs);
                vp2 y = new vp2(ys);
                gp[] coefficients = xp2.k;
                // curveKind 0 builds the point on an xp2 field with xp2.k and 17, and any other
                // kind uses yp2, yp2.k and 18.
                return new mk0(curve, x, y, coefficients, 17);
            }
            // Same masked scan as case 0, differing only in the field type, the coefficient table
            // and the final argument.
            default: {
                long[] xs = new long[9];
                long[] ys = new long[9];
                int offset = 0;
                for (int row = 0; row < this.tableSize; row++) {
                    // all bits set only for the requested row, so every row is read
                    long mask = (row ^ index) - 1 >> 31;
                    for (int j = 0; j < 9; j++) {
                        xs[j] = xs[j] ^ (this.coords[offset + j] & mask);
                        ys[j] = ys[j] ^ (this.coords[offset + 9 + j] & mask);
                    }
                    offset += 18;
                }
                yp2 curve = (yp2) this.field;
                vp2 x = new vp2(xs);
                vp2 y = new vp2(ys);
                gp[] coefficients = yp2.k;
                return new mk0(curve, x, y, coefficients, 18);
            }
        }
    }

    @Override
    public final int getSize() {
        switch (this.curveKind) {
            case 0:
                return this.tableSize;
            default:
                return this.tableSize;
        }
    }

    @Override
    public final nk0 getPoint(int index) {
        switch (this.curveKind) {
            case 0: {
                long[] xs = new long[9];
                long[] ys = new long[9];
                // Unlike selectPoint, only the row starting at index*18 is touched, so index must
                // name a row that exists in coords.
                int offset = index * 18;
                for (int j = 0; j < 9; j++) {
                    xs[j] = this.coords[offset + j];
                    ys[j] = this.coords[offset + 9 + j];
                }
                xp2 curve = (xp2) this.field;
                vp2 x = new vp2(xs);
                vp2 y = new vp2(ys);
                gp[] coefficients = xp2.k;
                return new mk0(curve, x, y, coefficients, 17);
            }
            default: {
                long[] xs = new long[9];
                long[] ys = new long[9];
                int offset = index * 18;
                for (int j = 0; j < 9; j++) {
                    xs[j] = this.coords[offset + j];
                    ys[j] = this.coords[offset + 9 + j];
                }
                yp2 curve = (yp2) this.field;
                vp2 x = new vp2(xs);
                vp2 y = new vp2(ys);
                gp[] coefficients = yp2.k;
                return new mk0(curve, x, y, coefficients, 18);
            }
        }
    }
}
