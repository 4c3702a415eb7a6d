/*
 * Static helpers for the P-256 curve. All of them take their parameters from CURVE, which loads
 * BouncyCastle's secp256r1 definition on first use. decodePoint validates incoming points, and
 * randomScalar draws a scalar that multiplyBasePoint turns into a point. sharedSecret combines a
 * point and a scalar into X coordinate bytes.
 */
package unnamed;

import java.math.BigInteger;
import org.bouncycastle.asn1.x9.ECNamedCurveTable;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.math.ec.ECPoint;
import java.security.SecureRandom;

/**
 * Stateless P-256 operations.
 */
public final class P256Ecc {

    public static final kotlin.Lazy CURVE = kotlin.LazyKt.lazy(() -> ECNamedCurveTable.getByName("secp256r1"));

    /**
     * Decodes a compressed or uncompressed SEC1 encoded P-256 point.
     */
    public static ECPoint decodePoint(byte[] encoded) {
        // Length and prefix are checked before decoding: either 33 bytes starting with 0x02 or
        // 0x03, or 65 bytes starting with 0x04.
        boolean compressed = encoded.length == 33 && (encoded[0] == 0x02 || encoded[0] == 0x03);
        boolean uncompressed = encoded.length == 65 && encoded[0] == 0x04;
        if (!compressed && !uncompressed) {
            throw new IllegalArgumentException("invalid P-256 point encoding");
        }

        ECPoint point = ((X9ECParameters) CURVE.getValue()).getCurve().decodePoint(encoded).normalize();
        // Besides the format check, the point at infinity and points failing isValid are rejected.
        if (!point.isInfinity() && point.isValid()) {
            return point;
        }
        throw new IllegalArgumentException("invalid P-256 point");
    }

    /**
     * Returns the encoded X coordinate of {@code scalar * point}.
     */
    public static byte[] sharedSecret(ECPoint point, BigInteger scalar) {
        // normalize converts the point to affine form, which getAffineXCoord needs.
        ECPoint shared = point.multiply(scalar).normalize();
        if (shared.isInfinity()) {
            throw new IllegalArgumentException("P-256 shared point is the point at infinity");
        }
        return shared.getAffineXCoord().getEncoded();
    }

    public static ECPoint multiplyBasePoint(BigInteger scalar) {
        return ((X9ECParameters) CURVE.getValue()).getG().multiply(scalar).normalize();
    }

    /**
     * Returns a random non-zero scalar below the curve order.
     */
    public static BigInteger randomScalar() {
        SecureRandom random = new SecureRandom();
        BigInteger order = ((X9ECParameters) CURVE.getValue()).getN();
        BigInteger scalar;
        do {
            byte[] bytes = new byte[32];
            random.nextBytes(bytes);
            scalar = new BigInteger(1, bytes);
        } while (scalar.signum() <= 0 || scalar.compareTo(order) >= 0);
        return scalar;
    }
}
