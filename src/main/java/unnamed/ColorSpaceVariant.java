/*
 * Converts colors between a three-component space and XYZ, with the behavior chosen by variant.
 * Variant 0 uses the CIE L*a*b* formulas relative to FileSelectors.WHITE_POINT, with L* in 0..100
 * and a*, b* in -128..128. Any other variant passes components through, clamped to -2..2.
 * toXyPacked and toZ together give the XYZ of a color, split into a packed X/Y long and a separate
 * Z. fromXyz goes the other way and hands the clamped result to Arrangement.pack with alpha and
 * the target space.
 */
package unnamed;

public final class ColorSpaceVariant extends ColorSpaceBase {
    /**
     * Zero selects the L*a*b* branch in every method; every other value takes the clamped
     * passthrough branch.
     */
    public final int variant;

    public ColorSpaceVariant(int id, int variant, long model, String name) {
        super(name, model, id);
        this.variant = variant;
    }

    /**
     * For variant 0, component 0 tops out at 100 and the other two at 128, matching the clamps
     * used in the conversions; other variants allow 2 for every component.
     */
    @Override
    public final float getMaxValue(int i) {
        switch (this.variant) {
            case 0:
                if (i == 0) {
                    return 100.0f;
                }
                return 128.0f;
            default:
                return 2.0f;
        }
    }

    @Override
    public final float getMinValue(int i) {
        switch (this.variant) {
            case 0:
                return i == 0 ? 0.0f : -128.0f;
            default:
                return -2.0f;
        }
    }

    /**
     * Only c0 and c1 are read here, since c2 is handled by toZ. Example for variant 0 with c0 = 50
     * and c1 = 0: fy = 66/116 ≈ 0.569 and fx is the same; both exceed the threshold, so each is
     * cubed to ≈ 0.184 before being scaled by the white point's X and Y.
     */
    @Override
    public final long toXyPacked(float c0, float c1, float c2) {
        switch (this.variant) {
            case 0: {
                if (c0 < 0.0f) {
                    c0 = 0.0f;
                }
                if (c0 > 100.0f) {
                    c0 = 100.0f;
                }
                if (c1 < -128.0f) {
                    c1 = -128.0f;
                }
                if (c1 > 128.0f) {
                    c1 = 128.0f;
                }
                float fy = (c0 + 16.0f) / 116.0f;
                float fx = (c1 * 0.002f) + fy;
                // Above the threshold the inverse is a cube; at or below it, the linear segment is
                // used instead.
                float x = fx > 0.20689656f ? fx * fx * fx : (fx - 0.13793103f) * 0.12841855f;
                float y = fy > 0.20689656f ? fy * fy * fy : (fy - 0.13793103f) * 0.12841855f;
                float[] whitePoint = FileSelectors.WHITE_POINT;
                float scaledX = x * whitePoint[0];
                float scaledY = y * whitePoint[1];
                // X goes into the high 32 bits and Y into the low 32. Masking Y's bits as unsigned
                // keeps a negative float's sign extension from overwriting X.
                return (Float.floatToRawIntBits(scaledY) & 4294967295L) | (((long) Float.floatToRawIntBits(scaledX)) << 32);
            }
            default:
                if (c0 < -2.0f) {
                    c0 = -2.0f;
                }
                if (c0 > 2.0f) {
                    c0 = 2.0f;
                }
                if (c1 < -2.0f) {
                    c1 = -2.0f;
                }
                if (c1 > 2.0f) {
                    c1 = 2.0f;
                }
                return (Float.floatToRawIntBits(c1) & 4294967295L) | (((long) Float.floatToRawIntBits(c0)) << 32);
        }
    }

    @Override
    public final float toZ(float c0, float c1, float c2) {
        switch (this.variant) {
            case 0:
                if (c0 < 0.0f) {
                    c0 = 0.0f;
                }
                if (c0 > 100.0f) {
                    c0 = 100.0f;
                }
                if (c2 < -128.0f) {
                    c2 = -128.0f;
                }
                if (c2 > 128.0f) {
                    c2 = 128.0f;
                }
                float fz = ((c0 + 16.0f) / 116.0f) - (c2 * 0.005f);
                if (fz > 0.20689656f) {
                    fz = fz * fz * fz;
                } else {
                    fz = (fz - 0.13793103f) * 0.12841855f;
                }
                return fz * FileSelectors.WHITE_POINT[2];
            default:
                if (c2 < -2.0f) {
                    c2 = -2.0f;
                }
                return c2 > 2.0f ? 2.0f : c2;
        }
    }

    @Override
    public final long fromXyz(float x, float y, float z, float alpha, ColorSpaceBase colorSpace) {
        switch (this.variant) {
            case 0:
                float[] whitePoint = FileSelectors.WHITE_POINT;
                float relX = x / whitePoint[0];
                float relY = y / whitePoint[1];
                float relZ = z / whitePoint[2];
                // Each ratio to the white point gets a cube root, or a linear segment below the
                // small threshold. A color equal to the white point gives ratios of 1, so L* is
                // 100 and a*, b* are 0. Black gives f ≈ 0.138 and L* ≈ 0.
                float fx = relX > 0.008856452f ? (float) Math.cbrt(relX) : (relX * 7.787037f) + 0.13793103f;
                float fy = relY > 0.008856452f ? (float) Math.cbrt(relY) : (relY * 7.787037f) + 0.13793103f;
                float fz = relZ > 0.008856452f ? (float) Math.cbrt(relZ) : (relZ * 7.787037f) + 0.13793103f;
                float lStar = (fy * 116.0f) - 16.0f;
                float aStar = (fx - fy) * 500.0f;
                float bStar = (fy - fz) * 200.0f;
                // Results are clamped to the same ranges that getMinValue and getMaxValue report
                // before packing.
                if (lStar < 0.0f) {
                    lStar = 0.0f;
                }
                if (lStar > 100.0f) {
                    lStar = 100.0f;
                }
                if (aStar < -128.0f) {
                    aStar = -128.0f;
                }
                if (aStar > 128.0f) {
                    aStar = 128.0f;
                }
                if (bStar < -128.0f) {
                    bStar = -128.0f;
                }
                if (bStar > 128.0f) {
                    bStar = 128.0f;
                }
                return Arrangement.pack(lStar, aStar, bStar, alpha, colorSpace);
            default:
                if (x < -2.0f) {
                    x = -2.0f;
                }
                if (x > 2.0f) {
                    x = 2.0f;
                }
                if (y < -2.0f) {
                    y = -2.0f;
                }
                if (y > 2.0f) {
                    y = 2.0f;
                }
                if (z < -2.0f) {
                    z = -2.0f;
                }
                if (z > 2.0f) {
                    z = 2.0f;
                }
                return Arrangement.pack(x, y, z, alpha, colorSpace);
        }
    }
}
