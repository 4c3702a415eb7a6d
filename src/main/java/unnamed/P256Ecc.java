package unnamed;

import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * Stateless P-256 operations.
 */
public final class P256Ecc {

    public static final SynchronizedLazy CURVE = new SynchronizedLazy(new ProviderLambda(27));

    /**
     * Decodes a compressed or uncompressed SEC1 encoded P-256 point.
     */
    public static EcPoint decodePoint(byte[] encoded) {
        // SEC1 sizes: 33 bytes with a 0x02 or 0x03 prefix for compressed, 65 bytes with 0x04 for
        // uncompressed.
        boolean compressed = encoded.length == 33 && (encoded[0] == 0x02 || encoded[0] == 0x03);
        boolean uncompressed = encoded.length == 65 && encoded[0] == 0x04;
        if (!compressed && !uncompressed) {
            Errors.failWithMessage("invalid P-256 point encoding");
            return null;
        }

        EcPoint point = ((CurveParams) CURVE.getValue()).curve.decodePoint(encoded).normalize();
        // The point at infinity and points that fail the curve check are both rejected.
        if (!point.isInfinity() && point.isValid(false, true)) {
            return point;
        }
        Errors.failWithMessage("invalid P-256 point");
        return null;
    }

    /**
     * Returns the encoded X coordinate of {@code scalar * point}.
     */
    public static byte[] sharedSecret(EcPoint point, BigInteger scalar) {
        EcPoint shared = point.multiply(scalar).normalize();
        if (shared.isInfinity()) {
            Errors.failWithMessage("P-256 shared point is the point at infinity");
            return null;
        }
        // Only the affine X coordinate is returned.
        shared.ensureAffine();
        return shared.affineX.toBytes();
    }

    public static EcPoint multiplyBasePoint(BigInteger scalar) {
        return ((CurveParams) CURVE.getValue()).generator.multiply(scalar).normalize();
    }

    /**
     * Returns a random non-zero scalar below the curve order.
     */
    public static BigInteger randomScalar() {
        SecureRandom random = new SecureRandom();
        BigInteger order = ((CurveParams) CURVE.getValue()).order;
        BigInteger scalar;
        // Rejection sampling keeps the scalar in [1, order - 1]. The 32 bytes give 256 bits, and
        // because the order is just below 2^256, retries are rare.
        do {
            byte[] bytes = new byte[32];
            random.nextBytes(bytes);
            scalar = new BigInteger(1, bytes);
        } while (scalar.signum() <= 0 || scalar.compareTo(order) >= 0);
        return scalar;
    }
}
