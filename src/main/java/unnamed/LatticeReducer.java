/*
 * Decomposes a big-integer scalar into two smaller parts using split parameters held by the
 * IdentityKeySigner; the constructor also builds a FlowWrapper from the signer's scale mapped into
 * the curve field.
 */
package unnamed;

import java.math.BigInteger;

public final class LatticeReducer {
    public final IdentityKeySigner key;
    public final FlowWrapper solver;

    public LatticeReducer(CurveField curve, IdentityKeySigner identityKeySigner) {
        this.key = identityKeySigner;
        this.solver = new FlowWrapper(3, curve.toElement((BigInteger) identityKeySigner.scale));
    }

    // Splits the scalar into two shorter parts using the stored basis vectors
    public final BigInteger[] reduce(BigInteger scalar) {
        SplitParameters params = (SplitParameters) this.key.splitParameters;
        int bits = params.bits;
        BigInteger first = ScalarMath.mulShiftRound(scalar, (BigInteger) params.multiplier1, bits);
        BigInteger second = ScalarMath.mulShiftRound(scalar, (BigInteger) params.multiplier2, bits);
        // First element is scalar − (first·vector1X + second·vector2X); second is −(first·vector1Y
        // + second·vector2Y).
        return new BigInteger[]{scalar.subtract(first.multiply((BigInteger) params.vector1X).add(second.multiply((BigInteger) params.vector2X))), first.multiply((BigInteger) params.vector1Y).add(second.multiply((BigInteger) params.vector2Y)).negate()};
    }
}
