package unnamed;

import android.graphics.drawable.Drawable;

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

/**
 * Behaviour is chosen by mode, and payload must be of the type that mode casts to, or invoke
 * throws ClassCastException.
 */
public final class DispatchTask implements RowLayout {
    public final int mode;
    public final Object payload;

    public DispatchTask(int i, Object obj) {
        this.mode = i;
        this.payload = obj;
    }

    /**
     * The marker only selects this overload; it always builds a mode 5 task wrapping the given
     * task.
     */
    public DispatchTask(DispatchTask task, Marker marker) {
        this.mode = 5;
        this.payload = task;
    }

    @Override
    public final Object invoke(Object obj) {
        Object objWithTarget;
        switch (this.mode) {
            case 0:
                AppRecord ownerToken = (AppRecord) this.payload;
                if (obj instanceof Traceable) {
                    ((Traceable) obj).trace(4);
                }
                ownerToken.append(obj);
                return UnitValue.INSTANCE;
            case 1:
                Registry registry = (Registry) this.payload;
                synchronized (registry.lock) {
                    ScopeMap scopeMap = registry.slot;
                    Object scope = scopeMap.scope;
                    int scopeToken = scopeMap.token;
                    ReadSet reads = scopeMap.reads;
                    if (reads == null) {
                        reads = new ReadSet();
                        scopeMap.reads = reads;
                        // A new read set is created lazily and stored both as current and under
                        // its scope, so later calls reuse it.
                        scopeMap.readsByScope.set(scope, reads);
                    }
                    scopeMap.record(obj, scopeToken, scope, reads);
                }
                return UnitValue.INSTANCE;
            case 2:
                BiCallback handler = (BiCallback) this.payload;
                Entry entry = (Entry) obj;
                handler.invoke(entry.key.getValue(), CollectionOps.CODEC.encoder.encode(entry.value));
                return UnitValue.INSTANCE;
            case 3:
                Drawable drawable = (Drawable) this.payload;
                SizedNode drawScope = (SizedNode) obj;
                DrawSurface surface = drawScope.drawContext().canvas();
                // The size packs width and height as float bits in the high and low 32 bits.
                drawable.setBounds(0, 0, (int) Float.intBitsToFloat((int) (drawScope.size() >> 32)), (int) Float.intBitsToFloat((int) (drawScope.size() & 4294967295L)));
                drawable.draw(PaintAdapter.wrap(surface));
                return UnitValue.INSTANCE;
            case 4:
                Token token = (Token) this.payload;
                ((RowLayout) obj).invoke(token);
                return UnitValue.INSTANCE;
            case 5:
                DispatchTask task = (DispatchTask) this.payload;
                ChangeEvent event = (ChangeEvent) obj;
                if (event instanceof CloseHandler) {
                    task.invoke(((CloseHandler) event).launcher);
                    // A CloseHandler event hands its launcher to the wrapped task and yields true;
                    // any other event goes to failState and yields null.
                    objWithTarget = true;
                } else {
                    GraphicsUtils.failState("TextContextMenuDataNode.TraverseKey key must only be attached to instances of TextContextMenuDataNode.");
                    objWithTarget = null;
                }
                return objWithTarget;
            case 6:
                Bounds bounds = (Bounds) this.payload;
                float adjusted = ((Float) obj).floatValue();
                MutableFloat anchorX = bounds.min;
                float newMin = anchorX.get() + adjusted;
                MutableFloat trackWidth = bounds.max;
                // Clamps the step so min stays within 0 and max; for example min 8, max 10 and
                // step 5 becomes 2.
                if (newMin > trackWidth.get()) {
                    adjusted = trackWidth.get() - anchorX.get();
                } else if (newMin < 0.0f) {
                    adjusted = -anchorX.get();
                }
                anchorX.set(anchorX.get() + adjusted);
                // Returns the step actually applied, which may be smaller than the one requested.
                return Float.valueOf(adjusted);
            case 7:
                LockViewModel transactionManager = (LockViewModel) this.payload;
                // Only a result mode of -1 restores the vault; every other mode is ignored.
                if (((ResultEvent) obj).mode == -1) {
                    transactionManager.restoreVault();
                }
                return UnitValue.INSTANCE;
            default:
                KeyStatus UNKNOWN = KeyStatus.NO_KEY_IN_SLOT;
                KeyStatus PRIMARY = KeyStatus.NOT_P256;
                SlotStub stub = (SlotStub) this.payload;
                CardSession t = (CardSession) obj;
                int slot = stub.slot;
                // Only slots 130 through 149 pass; any other slot ends in failWithMessage.
                if (130 <= slot && slot < 150) {
                    // Reads the certificate object stored for the retired slot.
                    Response fillLen = BaseContext.transmit(t, BaseContext.buildApdu(203, 63, 255, ByteArrayUtils.concat(new byte[]{92, 3}, new byte[]{95, -63, (byte) (slot - 117)}), true));
                    byte[] raw = (byte[]) fillLen.bytes;
                    int sw = ((Number) fillLen.code).intValue();
                    // 36864 is status word 0x9000; anything else is reported as no key in the
                    // slot, with the word printed in hex.
                    if (sw != 36864) {
                        throw new SlotException(String.format("No age key in slot %02X of this YubiKey (SW %04X).", Arrays.copyOf(new Object[]{Integer.valueOf(slot), Integer.valueOf(sw)}, 2)), sw, UNKNOWN, null, null, 24);
                    }
                    // The certificate sits in tag 83 and then tag 112 within it, and each lookup
                    // is null-checked before use.
                    byte[] certObj = ComposeHelpers.findTlv(83, raw);
                    if (certObj == null) {
                        throw new SlotException("Unexpected certificate object layout.", 0, null, null, null, 30);
                    }
                    byte[] der = ComposeHelpers.findTlv(112, certObj);
                    if (der == null) {
                        throw new SlotException(String.format("Slot %02X holds no certificate.", Arrays.copyOf(new Object[]{Integer.valueOf(slot)}, 1)), 0, UNKNOWN, null, null, 26);
                    }
                    Certificate certificate;
                    try {
                        certificate = CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der));
                    } catch (CertificateException e) {
                        // The checked CertificateException leaves this method unwrapped, without
                        // being declared.
                        throw rethrow(e);
                    }
                    PublicKey publicKey = ((X509Certificate) certificate).getPublicKey();
                    ECPublicKey ecKey = publicKey instanceof ECPublicKey ? (ECPublicKey) publicKey : null;
                    if (ecKey == null) {
                        throw new SlotException(String.format("Slot %02X key isn't elliptic-curve.", Arrays.copyOf(new Object[]{Integer.valueOf(slot)}, 1)), 0, PRIMARY, null, null, 26);
                    }
                    ECParameterSpec params = ecKey.getParams();
                    CurveParams getCurve = (CurveParams) SecpCurves.P256.getValue();
                    ECField field = params.getCurve().getField();
                    ECFieldFp primeCurve = field instanceof ECFieldFp ? (ECFieldFp) field : null;
                    // The key counts as P-256 only if prime, a, b, generator, order and cofactor
                    // all equal the reference curve; any mismatch reaches the final "isn't P-256"
                    // throw.
                    if (primeCurve != null && ObjectsUtil.equal(primeCurve.getP(), getCurve.curve.prime.value()) && ObjectsUtil.equal(params.getCurve().getA(), getCurve.curve.coefA.value()) && ObjectsUtil.equal(params.getCurve().getB(), getCurve.curve.coefB.value())) {
                        BigInteger affineX = params.getGenerator().getAffineX();
                        // Normalizes the reference generator before its coordinates are read for
                        // comparison.
                        getCurve.generator.normalize();
                        if (ObjectsUtil.equal(affineX, getCurve.generator.x.value())) {
                            BigInteger affineY = params.getGenerator().getAffineY();
                            getCurve.generator.normalize();
                            if (ObjectsUtil.equal(affineY, getCurve.generator.y().value()) && ObjectsUtil.equal(params.getOrder(), getCurve.order) && BigInteger.valueOf((long) params.getCofactor()).equals(getCurve.cofactor)) {
                                // toByteArray may add a sign byte (33 bytes) or drop leading zeros
                                // (fewer than 32), so x is cut or left-padded to exactly 32 bytes.
                                byte[] x = ecKey.getW().getAffineX().toByteArray();
                                if (x.length != 32) {
                                    x = x.length > 32 ? ByteArrayUtils.copyRange(x, x.length - 32, x.length) : ByteArrayUtils.concat(new byte[32 - x.length], x);
                                }
                                // Compressed point: 0x02 for an even y, 0x03 for an odd y.
                                byte[] compressed = ByteArrayUtils.concat(new byte[]{!ecKey.getW().getAffineY().testBit(0) ? (byte) 2 : (byte) 3}, x);
                                try {
                                    // Any failure here becomes a SlotException naming the slot, so
                                    // the caller gets one exception type.
                                    SecpCurves.validate(compressed);
                                } catch (Exception exception) {
                                    throw new SlotException(String.format("Slot %02X holds an invalid P-256 public key.", Arrays.copyOf(new Object[]{Integer.valueOf(slot)}, 1)), 0, null, null, null, 30);
                                }
                                if (!stub.matches(compressed)) {
                                    throw new SlotException("slot key doesn't match the stub", 0, KeyStatus.KEY_MISMATCH, null, null, 26);
                                }
                                SlotKind kind;
                                try {
                                    // Failing to read the slot kind does not fail the read; the
                                    // key is still returned with kind UNKNOWN.
                                    kind = BaseContext.lookupKind(t, stub.slot);
                                } catch (Exception exception) {
                                    kind = SlotKind.UNKNOWN;
                                }
                                return new Response(compressed, kind);
                            }
                        }
                    }
                    throw new SlotException(String.format("Slot %02X key isn't P-256.", Arrays.copyOf(new Object[]{Integer.valueOf(slot)}, 1)), 0, PRIMARY, null, null, 26);
                }
                GraphicsUtils.failWithMessage("not a retired slot");
                return null;
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
