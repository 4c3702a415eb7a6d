/*
 * Builds two-part sequences of the form (startKnot, curve). The four-int constructor sets
 * startKnot to xn3.M and builds curve as (value, marker, k data). When k2 is zero it uses xn3.N
 * and k1, and k3 must also be zero. Otherwise it uses xn3.O and the sequence (k1, k2, k3), which
 * must be strictly increasing. b() wraps the two stored parts in a new sequence.
 */
package unnamed;

public final class ParametricCurveFactory extends a0 implements xn3 {
    public d0 startKnot;
    public h0 curve;

    public ParametricCurveFactory() {
    }

    @Override
    public final h0 b() {
        u vector = new u(2);
        vector.d(this.startKnot);
        vector.d(this.curve);
        q90 sequence = new q90(vector, 0);
        sequence.p0 = -1;
        return sequence;
    }

    public ParametricCurveFactory(int value, int k1, int k2, int k3) {
        this.startKnot = xn3.M;
        u vector = new u(3);
        vector.d(new z(value));
        if (k2 == 0) {
            if (k3 != 0) {
                GraphicsUtils.failWithMessage("inconsistent k values");
                throw null;
            }
            vector.d(xn3.N);
            vector.d(new z(k1));
        } else {
            if (k2 <= k1 || k3 <= k2) {
                GraphicsUtils.failWithMessage("inconsistent k values");
                throw null;
            }
            vector.d(xn3.O);
            u kValues = new u(3);
            kValues.d(new z(k1));
            kValues.d(new z(k2));
            kValues.d(new z(k3));
            q90 kSequence = new q90(kValues, 0);
            kSequence.p0 = -1;
            vector.d(kSequence);
        }
        q90 sequence = new q90(vector, 0);
        sequence.p0 = -1;
        this.curve = sequence;
    }
}
