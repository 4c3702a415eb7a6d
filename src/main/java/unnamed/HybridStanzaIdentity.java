package unnamed;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.List;

/**
 * Decrypts stanzas of type "p256tag" or, in post-quantum mode, "mlkem768p256tag". The key is
 * derived from a hybrid ML-KEM-768 plus P-256 secret, or from a P-256 DH secret alone.
 */
public final class HybridStanzaIdentity implements Identity {
    public static final HybridStanzaIdentityCompanion Companion = new HybridStanzaIdentityCompanion();
    public final HybridRecipient config;
    public final ByteTransform kdf;
    public final IdentityKeySigner keyPair;

    public HybridStanzaIdentity(HybridRecipient config, ByteTransform kdf, IdentityKeySigner keyPair) {
        this.config = config;
        this.kdf = kdf;
        this.keyPair = keyPair;
    }

    @Override
    public final boolean allowsFallback() {
        return false;
    }

    @Override
    public final boolean matches(Stanza stanza) {
        return parseStanza(stanza) != null;
    }

    @Override
    public final byte[] unwrap(Stanza stanza) {
        byte[] sharedSecret;
        HybridRecipient hybridRecipient = this.config;
        byte[] recipientKey = hybridRecipient.publicKey;
        boolean postQuantum = hybridRecipient.postQuantum;
        ValuePair parsed = parseStanza(stanza);
        if (parsed == null) {
            return null;
        }
        byte[] enc = (byte[]) parsed.first;
        byte[] body = (byte[]) parsed.second;
        if (postQuantum) {
            byte[] label = HpkeKeySchedule.HPKE_V1_LABEL;
            IdentityKeySigner identityKeySigner = this.keyPair;
            identityKeySigner.getClass();
            KeysKt curve = P256Ecc.INSTANCE;
            if (postQuantum) {
                // The post-quantum public key starts with 1184 bytes of ML-KEM key material. Only
                // the bytes after that offset are decoded as the P-256 point.
                recipientKey = ByteArrayUtils.copyOfRange(recipientKey, 1184, recipientKey.length);
            }
            byte[] recipientPoint = P256Ecc.P256DecodePoint(recipientKey).normalize().encode(false);
            if (recipientPoint.length != 65) {
                GraphicsUtils.failWithMessage("Failed requirement.");
                return null;
            }
            // 1153 = 1088 bytes of ML-KEM ciphertext + 65 bytes of uncompressed P-256 point.
            if (enc.length != 1153) {
                GraphicsUtils.failWithMessage("MLKEM768-P256 enc must be 1153 bytes");
                return null;
            }
            // enc is the ML-KEM ciphertext followed by the uncompressed P-256 share
            byte[] kemCiphertext = ByteArrayUtils.copyOfRange(enc, 0, 1088);
            byte[] ecdhPub = ByteArrayUtils.copyOfRange(enc, 1088, enc.length);
            // The decoded point is discarded; the call is made only for its check of the encoding.
            P256Ecc.P256DecodePoint(ecdhPub);
            byte[] kemSecret = VaultCache.decapsulate((X25519PublicKey) identityKeySigner.keyMaterial, kemCiphertext);
            byte[] dhSecret = this.kdf.transform(ecdhPub);
            sharedSecret = HpkeKeySchedule.combineHybridSecret(kemSecret, dhSecret, ecdhPub, recipientPoint);
        } else {
            byte[] label = HpkeKeySchedule.HPKE_V1_LABEL;
            if (enc.length != 65) {
                GraphicsUtils.failWithMessage("DHKEM(P-256) enc must be 65 bytes");
                return null;
            }
            KeysKt curve = P256Ecc.INSTANCE;
            P256Ecc.P256DecodePoint(enc);
            sharedSecret = HpkeKeySchedule.extractDhSecret(this.kdf.transform(enc), ByteArrayUtils.concat(enc, P256Ecc.P256DecodePoint(recipientKey).normalize().encode(false)));
        }
        // The label is chosen by mode and passed to the key schedule with the shared secret.
        String str = postQuantum ? "age-encryption.org/mlkem768p256tag" : "age-encryption.org/p256tag";
        Charset charset = TextCharsets.DEFAULT;
        byte[] bytes = str.getBytes(charset);
        int i = postQuantum ? 80 : 16;
        try {
            ValuePair keyAndNonce = HpkeKeySchedule.setupBaseContext(i, sharedSecret, bytes);
            return AgeCodec.chachaDecrypt((byte[]) keyAndNonce.first, (byte[]) keyAndNonce.second, body);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns (enc, body) or null. A stanza matches only if all of these hold: the type fits the
     * mode; there are exactly two args; the body is 32 bytes; both args decode; the tag is 4
     * bytes; enc is 65 bytes, or 1153 in post-quantum mode; and the tag equals the fingerprint of
     * enc.
     */
    public final ValuePair parseStanza(Stanza stanza) {
        Object tagResult;
        Object encResult;
        String expectedType = this.config.postQuantum ? "mlkem768p256tag" : "p256tag";
        String type = stanza.type;
        byte[] body = stanza.body;
        List args = stanza.args;
        if (!ObjectsUtil.areEqual(type, expectedType) || args.size() != 2 || body.length != 32) {
            return null;
        }
        try {
            Stanza.Companion.getClass();
            tagResult = StanzaCompanion.decode((String) args.get(0));
        } catch (Throwable e) {
            tagResult = new ResultFailure(e);
        }
        // A decode failure is caught and turned into null, so a malformed arg means no match
        // rather than an exception.
        byte[] tag = (byte[]) (tagResult instanceof ResultFailure ? null : tagResult);
        if (tag == null) {
            return null;
        }
        try {
            Stanza.Companion.getClass();
            encResult = StanzaCompanion.decode((String) args.get(1));
        } catch (Throwable e) {
            encResult = new ResultFailure(e);
        }
        byte[] enc = (byte[]) (encResult instanceof ResultFailure ? null : encResult);
        if (enc == null) {
            return null;
        }
        boolean postQuantum = this.config.postQuantum;
        int encLength = 65;
        if (postQuantum) {
            encLength = 1153;
        }
        // MessageDigest.isEqual compares in time independent of where the bytes differ.
        if (tag.length != 4 || enc.length != encLength || !MessageDigest.isEqual(tag, this.config.fingerprint(enc))) {
            return null;
        }
        return new ValuePair(enc, body);
    }
}
