/*
 * Callback keyed on mode: mode 7 reacts to an activity result, and any other mode reads the
 * certificate held in a retired PIV slot over a card session, checks that its key is a P-256 point
 * matching the stored stub, and returns the compressed point with the slot's touch policy. Card
 * and key failures surface as PivException through rethrow.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.math.BigInteger;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECField;
import java.security.spec.ECFieldFp;
import java.security.spec.ECParameterSpec;
import java.util.Arrays;
import java.util.Objects;

import org.bouncycastle.asn1.x9.X9ECParameters;

public final class DispatchTask implements RowLayout {
    public final int mode;
    public final Object payload;

    public DispatchTask(int i, Object obj) {
        this.mode = i;
        this.payload = obj;
    }


    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 7:
                LockViewModel transactionManager = (LockViewModel) this.payload;
                // -1 is Android's RESULT_OK, so the vault is restored only after a successful
                // result; any other code just returns the unit value.
                if (((androidx.activity.result.ActivityResult) obj).getResultCode() == -1) {
                    transactionManager.restoreVault();
                }
                return UnitValue.INSTANCE;
            default:
                PivProblem UNKNOWN = PivProblem.NO_KEY_IN_SLOT;
                PivProblem PRIMARY = PivProblem.NOT_P256;
                YubikeyStub stub = (YubikeyStub) this.payload;
                CardSession t = (CardSession) obj;
                // The requested object's final tag byte is slot - 117, so slot 130 asks for 13 and
                // slot 149 for 32.
                int slot = stub.slot;
                // Only slots 130 through 149 are accepted; anything else falls through to the
                // IllegalArgumentException at the end.
                if (130 <= slot && slot < 150) {
                    // Reads the certificate object stored for the retired slot.
                    Response fillLen = BaseContext.transmit(t, BaseContext.buildApdu(203, 63, 255, ByteArrays.concat(new byte[]{92, 3}, new byte[]{95, -63, (byte) (slot - 117)}), true));
                    byte[] raw = (byte[]) fillLen.bytes;
                    int sw = ((Number) fillLen.code).intValue();
                    // 36864 is status word 0x9000, success; any other status means the slot object
                    // could not be read and is reported with the status in hex.
                    if (sw != 36864) {
                        throw rethrow(new PivException(String.format("No age key in slot %02X of this YubiKey (SW %04X).", Arrays.copyOf(new Object[]{Integer.valueOf(slot), Integer.valueOf(sw)}, 2)), sw, UNKNOWN, null, null, 24));
                    }
                    // The certificate sits two layers deep: tag 83 wraps the object and tag 112
                    // inside it holds the DER bytes; a missing layer throws.
                    byte[] certObj = BaseContext.findTlv(83, raw);
                    if (certObj == null) {
                        throw rethrow(new PivException("Unexpected certificate object layout.", 0, null, null, null, 30));
                    }
                    byte[] der = BaseContext.findTlv(112, certObj);
                    if (der == null) {
                        throw rethrow(new PivException(String.format("Slot %02X holds no certificate.", Arrays.copyOf(new Object[]{Integer.valueOf(slot)}, 1)), 0, UNKNOWN, null, null, 26));
                    }
                    Certificate certificate;
                    try {
                        certificate = CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der));
                    } catch (CertificateException e) {
                        throw rethrow(e);
                    }
                    PublicKey publicKey = ((X509Certificate) certificate).getPublicKey();
                    // Keys that aren't elliptic-curve become null and are rejected below.
                    ECPublicKey ecKey = publicKey instanceof ECPublicKey ? (ECPublicKey) publicKey : null;
                    if (ecKey == null) {
                        throw rethrow(new PivException(String.format("Slot %02X key isn't elliptic-curve.", Arrays.copyOf(new Object[]{Integer.valueOf(slot)}, 1)), 0, PRIMARY, null, null, 26));
                    }
                    ECParameterSpec params = ecKey.getParams();
                    // Each parameter of the key's curve is compared with the reference P-256
                    // curve: field prime, coefficients a and b, generator coordinates, order and
                    // cofactor; any mismatch, or a non-prime field, reaches the not-P-256 error at
                    // the end.
                    X9ECParameters getCurve = (X9ECParameters) P256Ecc.CURVE.getValue();
                    ECField field = params.getCurve().getField();
                    ECFieldFp primeCurve = field instanceof ECFieldFp ? (ECFieldFp) field : null;
                    if (primeCurve != null && Objects.equals(primeCurve.getP(), getCurve.getCurve().getField().getCharacteristic()) && Objects.equals(params.getCurve().getA(), getCurve.getCurve().getA().toBigInteger()) && Objects.equals(params.getCurve().getB(), getCurve.getCurve().getB().toBigInteger())) {
                        BigInteger affineX = params.getGenerator().getAffineX();
                        getCurve.getG().normalize();
                        if (Objects.equals(affineX, getCurve.getG().normalize().getAffineXCoord().toBigInteger())) {
                            BigInteger affineY = params.getGenerator().getAffineY();
                            getCurve.getG().normalize();
                            if (Objects.equals(affineY, getCurve.getG().normalize().getAffineYCoord().toBigInteger()) && Objects.equals(params.getOrder(), getCurve.getN()) && BigInteger.valueOf((long) params.getCofactor()).equals(getCurve.getH())) {
                                byte[] x = ecKey.getW().getAffineX().toByteArray();
                                // toByteArray is signed and minimal, so x can be 33 bytes with a
                                // leading zero when its top bit is set, or shorter when it starts
                                // with zero bytes; it is trimmed to the last 32 bytes or
                                // left-padded with zeros, so a 31-byte value gets one zero byte in
                                // front.
                                if (x.length != 32) {
                                    x = x.length > 32 ? ByteArrays.copyOfRange(x, x.length - 32, x.length) : ByteArrays.concat(new byte[32 - x.length], x);
                                }
                                // Compressed point: 0x02 for an even y, 0x03 for an odd y.
                                byte[] compressed = ByteArrays.concat(new byte[]{!ecKey.getW().getAffineY().testBit(0) ? (byte) 2 : (byte) 3}, x);
                                try {
                                    // Decoding checks that the 33-byte compressed form is a valid
                                    // curve point; any exception becomes an invalid-key error.
                                    P256Ecc.decodePoint(compressed);
                                } catch (Exception exception) {
                                    throw rethrow(new PivException(String.format("Slot %02X holds an invalid P-256 public key.", Arrays.copyOf(new Object[]{Integer.valueOf(slot)}, 1)), 0, null, null, null, 30));
                                }
                                // The slot key must equal the one recorded in the stub, otherwise
                                // the card holds a different key.
                                if (!stub.matches(compressed)) {
                                    throw rethrow(new PivException("slot key doesn't match the stub", 0, PivProblem.KEY_MISMATCH, null, null, 26));
                                }
                                TouchPolicy kind;
                                try {
                                    // A failed touch-policy lookup does not fail the read; the
                                    // policy is reported as UNKNOWN.
                                    kind = BaseContext.lookupKind(t, stub.slot);
                                } catch (Exception exception) {
                                    kind = TouchPolicy.UNKNOWN;
                                }
                                return new Response(compressed, kind);
                            }
                        }
                    }
                    throw rethrow(new PivException(String.format("Slot %02X key isn't P-256.", Arrays.copyOf(new Object[]{Integer.valueOf(slot)}, 1)), 0, PRIMARY, null, null, 26));
                }
                throw new IllegalArgumentException("not a retired slot");
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generic erasure makes the cast unchecked, so the original throwable propagates as is;
        // callers write throw rethrow(...) so the compiler treats each branch as ending.
        throw (T) thrown;
    }
}
