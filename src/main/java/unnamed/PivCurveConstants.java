package unnamed;

/** Byte constants used by the piv-p256 scheme. */
public abstract class PivCurveConstants {
    public static final byte[] curveNameBytes = "piv-p256".getBytes(java.nio.charset.StandardCharsets.US_ASCII);
    /**
     * Twelve zero bytes, the usual GCM nonce length; shared by every caller.
     */
    public static final byte[] zeroIv = new byte[12];
}
