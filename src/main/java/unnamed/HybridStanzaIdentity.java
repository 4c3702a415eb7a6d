/*
 * Unwraps a file key from a recipient stanza in one of two modes chosen by the config's hybrid
 * flag: plain P-256 Diffie-Hellman, or a hybrid mode that adds an ML-KEM decapsulation.
 * parseStanza checks the type, the argument count and a 32-byte body, decodes the tag and enc
 * arguments, and compares the tag with the config's fingerprint of enc; both matches and unwrap
 * rely on it. unwrap then derives a shared secret, runs the key schedule with a mode label and
 * decrypts the body with ChaCha. A parse or decryption failure yields null.
 */
package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.Objects;

public final class HybridStanzaIdentity implements Identity {
    public static final Object Companion = new Object();
    public final HybridRecipient config;
    public final ByteTransform kdf;
    public final KeyPairResult keyPair;

    public HybridStanzaIdentity(HybridRecipient config, ByteTransform kdf, KeyPairResult keyPair) {
        this.config = config;
        this.kdf = kdf;
        this.keyPair = keyPair;
    }

    public final boolean allowsFallback() {
        return false;
    }

    public final boolean matches(Stanza stanza) {
        return parseStanza(stanza) != null;
    }

    @Override
    public final byte[] unwrap(Stanza stanza) {
        byte[] sharedSecret;
        HybridRecipient hybridRecipient = this.config;
        // Recipient public key; in hybrid mode only its bytes from offset 1184 onward are decoded
        // as the P-256 point.
        byte[] recipientKey = hybridRecipient.publicKey;
        boolean postQuantum = hybridRecipient.hybrid;
        kotlin.Pair parsed = parseStanza(stanza);
        if (parsed == null) {
            return null;
        }
        byte[] enc = (byte[]) parsed.getFirst();
        byte[] body = (byte[]) parsed.getSecond();
        if (postQuantum) {
            byte[] label = HpkeKeySchedule.HPKE_V1_LABEL;
            KeyPairResult identityKeySigner = this.keyPair;
            identityKeySigner.getClass();
            kotlin.Lazy curve = P256Ecc.CURVE;
            if (postQuantum) {
                recipientKey = ByteArrays.copyOfRange(recipientKey, 1184, recipientKey.length);
            }
            // Re-encoded uncompressed, which must give 65 bytes: a 1-byte prefix plus two 32-byte
            // coordinates.
            byte[] recipientPoint = P256Ecc.decodePoint(recipientKey).normalize().getEncoded(false);
            if (recipientPoint.length != 65) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            // 1153 = 1088 bytes of KEM ciphertext plus a 65-byte point, and enc is split at 1088
            // below.
            if (enc.length != 1153) {
                throw new IllegalArgumentException("MLKEM768-P256 enc must be 1153 bytes");
            }
            // enc is the ML-KEM ciphertext followed by the uncompressed P-256 share
            byte[] kemCiphertext = ByteArrays.copyOfRange(enc, 0, 1088);
            byte[] ecdhPub = ByteArrays.copyOfRange(enc, 1088, enc.length);
            P256Ecc.decodePoint(ecdhPub);
            // The KEM secret comes from the key pair's material and the ciphertext, and the DH
            // secret from kdf applied to the sender's point. combineContext binds both secrets to
            // the sender and recipient points.
            byte[] kemSecret = VaultCache.decapsulate((X25519PublicKey) identityKeySigner.keyMaterial, kemCiphertext);
            byte[] dhSecret = this.kdf.transform(ecdhPub);
            sharedSecret = HpkeKeySchedule.combineContext(kemSecret, dhSecret, ecdhPub, recipientPoint);
        } else {
            byte[] label = HpkeKeySchedule.HPKE_V1_LABEL;
            if (enc.length != 65) {
                throw new IllegalArgumentException("DHKEM(P-256) enc must be 65 bytes");
            }
            kotlin.Lazy curve = P256Ecc.CURVE;
            P256Ecc.decodePoint(enc);
            // In the non-hybrid mode the DH output is combined with enc followed by the
            // recipient's uncompressed point, so both public shares enter the derivation.
            sharedSecret = HpkeKeySchedule.computeEaeSecret(this.kdf.transform(enc), ByteArrays.concat(enc, P256Ecc.decodePoint(recipientKey).normalize().getEncoded(false)));
        }
        String str = postQuantum ? "age-encryption.org/mlkem768p256tag" : "age-encryption.org/p256tag";
        Charset charset = StandardCharsets.UTF_8;
        byte[] bytes = str.getBytes(charset);
        // Length argument to the key schedule: 80 in hybrid mode, 16 otherwise.
        int i = postQuantum ? 80 : 16;
        // Any exception from key setup or decryption is turned into null instead of being thrown.
        try {
            kotlin.Pair keyAndNonce = HpkeKeySchedule.setupBaseContext(i, sharedSecret, bytes);
            return AgeCodec.chachaDecrypt((byte[]) keyAndNonce.getFirst(), (byte[]) keyAndNonce.getSecond(), body);
        } catch (Exception e) {
            return null;
        }
    }

    public final kotlin.Pair parseStanza(Stanza stanza) {
        Object tagResult;
        Object encResult;
        String expectedType = this.config.hybrid ? "mlkem768p256tag" : "p256tag";
        String type = stanza.type;
        byte[] body = stanza.body;
        List args = stanza.args;
        // Returns null early on a different type, on anything but exactly two arguments, or on a
        // body that is not 32 bytes.
        if (!Objects.equals(type, expectedType) || args.size() != 2 || body.length != 32) {
            return null;
        }
        try {
                // Decoding errors are caught and become a null tag, so malformed input reports no
                // match instead of throwing.
                tagResult = StanzaCodec.stanzaBodyBytes((String) args.get(0));
        } catch (Throwable e) {
            tagResult = e;
        }
        byte[] tag = (byte[]) (tagResult instanceof Throwable ? null : tagResult);
        if (tag == null) {
            return null;
        }
        try {
                encResult = StanzaCodec.stanzaBodyBytes((String) args.get(1));
        } catch (Throwable e) {
            encResult = e;
        }
        byte[] enc = (byte[]) (encResult instanceof Throwable ? null : encResult);
        if (enc == null) {
            return null;
        }
        boolean postQuantum = this.config.hybrid;
        int encLength = 65;
        if (postQuantum) {
            encLength = 1153;
        }
        // The tag must be 4 bytes and equal the fingerprint of enc, and MessageDigest.isEqual
        // compares in time independent of where the bytes differ. For example, a non-hybrid stanza
        // with a 65-byte enc and a matching tag returns (enc, body).
        if (tag.length != 4 || enc.length != encLength || !MessageDigest.isEqual(tag, this.config.fingerprint(enc))) {
            return null;
        }
        return new kotlin.Pair(enc, body);
    }
}
