package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.inputmethod.ExtractedText;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import com.velnovia.app.R;
import com.velnovia.app.vault.StoredIdentity;
import com.velnovia.app.vault.StoredIdentityType;
import com.velnovia.app.vault.StoredRecipient;
import com.velnovia.app.vault.StoredRecipientType;
import com.velnovia.app.vault.Vault;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;

/** Converts vault records to age/SSH key strings and live keys, plus assorted UI helpers. */
public abstract class IdentityCodecKt implements UtilityContract {
    public static na primaryHandle;
    public static q7 secondaryHandle;
    public static rw tertiaryHandle;
    public static i51 cachedPersonIcon;

    public static final String getPrivateKeyDisplay(Context str, StoredIdentity receiver) {
        switch (receiver.getType()) {
            case X25519: {
                byte[] key = IdentityCodecKt.decodeBase64(receiver.getPrivateKeyB64());
                ms0.Q(key);
                if (key.length == 32) {
                    // The secret key is shown in upper case with the "AGE-SECRET-KEY-" prefix; any
                    // other length than 32 bytes is rejected before encoding.
                    return bech32.encode("AGE-SECRET-KEY-", key).toUpperCase(Locale.ROOT);
                }
                o7.g("X25519 private key must be 32 bytes");
                return null;
            }
            case MLKEM768X25519: {
                // The stored value is the 32-byte seed, not an expanded key; its length is checked
                // before use.
                byte[] seed = IdentityCodecKt.decodeBase64(receiver.getPrivateKeyB64());
                if (seed.length == 32) {
                    // Expand the seed into the ML-KEM seed and the X25519 secret
                    gj2 shake = new gj2(256, 1);
                    shake.update(seed, 0, seed.length);
                    // 96 bytes of output: the first 64 feed the ML-KEM key, the last 32 are the
                    // X25519 secret.
                    byte[] expanded = new byte[96];
                    shake.g(expanded, 0, 96);
                    byte[] mlKemSeed = ri.c0(expanded, 0, 64);
                    byte[] x25519Secret = ri.c0(expanded, 64, 96);
                    // The derived public keys are computed and then dropped; only the original
                    // seed is encoded below.
                    nu0 mlKemKeys = sy0.x(mlKemSeed);
                    byte[] x25519Public = ms0.Q(x25519Secret);
                    ri.p0((byte[]) mlKemKeys.Y, x25519Public);
                    // A copy of the seed is encoded, so the stored array is not handed to the
                    // encoder.
                    return bech32.encode("AGE-SECRET-KEY-PQ-", Arrays.copyOf(seed, seed.length)).toUpperCase(Locale.ROOT);
                }
                o7.f("hybrid seed must be 32 bytes, got " + seed.length);
                return null;
            }
            case SSH_ED25519:
                return str.getString(R.string.core_private_ssh_ed25519);
            case SSH_RSA:
                // The stored RSA value is the whole key text, returned as decoded.
                return new String(IdentityCodecKt.decodeBase64(receiver.getPrivateKeyB64()), iy.a);
            case HARDWARE_KEY:
                return str.getString(R.string.core_private_hardware);
            case SK_ED25519:
            case SK_ECDSA_P256:
                return str.getString(R.string.core_private_security_key);
            case HARDWARE_TAG:
            case HARDWARE_TAG_PQ:
                return str.getString(R.string.core_private_hardware_tag);
            case YUBIKEY_PIV: {
                byte[] stubBytes = IdentityCodecKt.decodeBase64(receiver.getPrivateKeyB64());
                // The stub is decoded and encoded again, so only a stub that parses can be shown.
                return bech32.encode("age-plugin-yubikey-", YubikeyStubParser.decode(stubBytes).encode()).toUpperCase(Locale.ROOT);
            }
            default:
                t00.p();
                return null;
        }
    }

    public static final String formatIdentityPublicKey(StoredIdentity receiver) {
        switch (receiver.getType()) {
            case X25519: {
                byte[] key = IdentityCodecKt.decodeBase64(receiver.getPublicKeyB64());
                if (key.length == 32) {
                    return bech32.encode("age", key);
                }
                o7.g("X25519 public key must be 32 bytes");
                return null;
            }
            case MLKEM768X25519: {
                byte[] key = IdentityCodecKt.decodeBase64(receiver.getPublicKeyB64());
                // 1216 bytes is the only accepted hybrid public key size; anything else fails with
                // the actual length.
                if (key.length == 1216) {
                    return bech32.encode("age1pq", key);
                }
                o7.f("MLKEM768-X25519 public key must be 1216 bytes, got " + key.length);
                return null;
            }
            case SSH_ED25519: {
                byte[] key = IdentityCodecKt.decodeBase64(receiver.getPublicKeyB64());
                return IdentityCodecKt.formatSshPublicKey(receiver.getSshComment(), key);
            }
            case SSH_RSA:
                return new String(IdentityCodecKt.decodeBase64(receiver.getPublicKeyB64()), iy.a);
            case HARDWARE_KEY: {
                // A null or empty comment gives the bare key type and key with no trailing space.
                String comment = null;
                String sshComment = receiver.getSshComment();
                if (sshComment != null) {
                    comment = y03.u0(sshComment).toString();
                }
                if (comment == null) {
                    comment = "";
                }
                if (comment.length() == 0) {
                    // The stored Base64 is used as it is, without decoding.
                    return "ecdsa-sha2-nistp256 " + receiver.getPublicKeyB64();
                }
                return "ecdsa-sha2-nistp256 " + receiver.getPublicKeyB64() + " " + comment;
            }
            case SK_ED25519:
                return "sk-ssh-ed25519@openssh.com " + receiver.getPublicKeyB64();
            case SK_ECDSA_P256:
                return "sk-ecdsa-sha2-nistp256@openssh.com " + receiver.getPublicKeyB64();
            case HARDWARE_TAG:
            case HARDWARE_TAG_PQ: {
                byte[] key = IdentityCodecKt.decodeBase64(receiver.getPublicKeyB64());
                byte[] copy = Arrays.copyOf(key, key.length);
                boolean postQuantum = false;
                int length = key.length;
                // 33 bytes is a compressed P-256 point; 1249 bytes is a 1184-byte ML-KEM key
                // followed by a 65-byte point. Any other length fails.
                if (length != 33) {
                    if (length != 1249) {
                        o7.g("tag recipient must be 33 or 1249 bytes, got " + key.length);
                        return null;
                    }
                    postQuantum = true;
                }
                c43 curve = P256Curve.curve;
                // Validates the P-256 point; the post-quantum form carries it after the 1184-byte ML-KEM key
                P256Curve.decodePoint(postQuantum ? ri.c0(copy, 1184, copy.length) : copy);
                // The prefix follows the length found above, so a 1249-byte key always gets
                // "age1tagpq".
                return bech32.encode(postQuantum ? "age1tagpq" : "age1tag", copy);
            }
            case YUBIKEY_PIV: {
                byte[] key = IdentityCodecKt.decodeBase64(receiver.getPublicKeyB64());
                if (key.length == 33) {
                    byte prefix = key[0];
                    // A compressed SEC1 point starts with 0x02 or 0x03; the curve then checks the
                    // point before it is encoded.
                    if (prefix != 2 && prefix != 3) {
                        o7.g("piv-p256 recipient must start with a 0x02 or 0x03 compression byte");
                        return null;
                    }
                    PivP256RecipientCompanion.curveParameters(PivP256Recipient.Companion).g.g(key);
                    return bech32.encode("age1yubikey", key);
                }
                o7.g("piv-p256 recipient must be a 33-byte compressed SEC1 point");
                return null;
            }
            default:
                t00.p();
                return null;
        }
    }

    /**
     * Builds a live identity from a stored record; types that cannot decrypt here throw instead of
     * returning.
     */
    public static final AgeIdentity createIdentity(StoredIdentity receiver) throws RecoverableException {
        switch (receiver.getType()) {
            case X25519:
                return new X25519Identity(IdentityCodecKt.decodeBase64(receiver.getPrivateKeyB64()));
            case MLKEM768X25519:
                return new HybridIdentity(IdentityCodecKt.decodeBase64(receiver.getPrivateKeyB64()));
            case SSH_ED25519:
                return new SshEd25519Identity(IdentityCodecKt.decodeBase64(receiver.getPrivateKeyB64()));
            case SSH_RSA: {
                byte[] keyBytes = IdentityCodecKt.decodeBase64(receiver.getPrivateKeyB64());
                String pem = new String(keyBytes, iy.a);
                SshPrivateKey privateKey = SshPrivateKeyParser.parse(pem, null);
                if (privateKey instanceof RsaPrivateKey) {
                    return new SshRsaIdentity((RsaPrivateKey) privateKey);
                }
                // A PEM that parses to any other key type is refused with that type in the
                // message.
                o7.f("expected ssh-rsa, got '" + privateKey.keyType() + "'");
                return null;
            }
            case HARDWARE_KEY:
            case SK_ED25519:
            case SK_ECDSA_P256:
                throw new UnsupportedIdentityException(receiver.getType());
            case HARDWARE_TAG:
            case HARDWARE_TAG_PQ: {
                String keystoreAlias = receiver.getKeystoreAlias();
                // Hardware tag identities need a keystore alias for the signer; without one this
                // fails as a recoverable error with code 6.
                if (keystoreAlias == null) {
                    throw new RecoverableException("hardware identity has no keystore alias", 6);
                }
                byte[] publicKey = Base64.getDecoder().decode(receiver.getPublicKeyB64());
                switch (receiver.getType()) {
                    case HARDWARE_TAG: {
                        l4 signer = new l4(3, keystoreAlias);
                        // The stored point is decoded and re-encoded compressed, giving the
                        // 33-byte recipient form.
                        byte[] compressed = P256Curve.decodePoint(publicKey).n().f(true);
                        TagRecipient recipient = new TagRecipient(compressed);
                        return new TagIdentity(recipient, signer, null);
                    }
                    case HARDWARE_TAG_PQ: {
                        // For the post-quantum tag the private field holds the ML-KEM seed; the
                        // P-256 part stays in the keystore.
                        byte[] seed = Base64.getDecoder().decode(receiver.getPrivateKeyB64());
                        byte[] classicalKey = ri.c0(publicKey, 1184, publicKey.length);
                        l4 signer = new l4(3, keystoreAlias);
                        nu0 mlKemKeys = sy0.x(seed);
                        byte[] mlKemPublic = (byte[]) mlKemKeys.Y;
                        c43 curve = P256Curve.curve;
                        // The recipient key is the ML-KEM public key followed by the uncompressed
                        // point, the same 1184 plus 65 byte layout that the formatter accepts.
                        byte[] recipientKey = ri.p0(mlKemPublic, P256Curve.decodePoint(classicalKey).n().f(false));
                        TagRecipient recipient = new TagRecipient(recipientKey);
                        return new TagIdentity(recipient, signer, mlKemKeys);
                    }
                    default:
                        throw new RecoverableException("not a hardware tag identity", 6);
                }
            }
            case YUBIKEY_PIV: {
                byte[] stubBytes = IdentityCodecKt.decodeBase64(receiver.getPrivateKeyB64());
                YubikeyStub stub = YubikeyStubParser.decode(stubBytes);
                byte[] publicKey = IdentityCodecKt.decodeBase64(receiver.getPublicKeyB64());
                YubikeyManager manager = YubikeyManager.INSTANCE;
                String id = receiver.getId();
                // The slot info is placed in a holder object that is passed to the unwrapper.
                YubikeySlotInfo slotInfo = pu0.D(receiver);
                xf2 slotRef = new xf2();
                slotRef.Y = slotInfo;
                bx unwrapper = new bx(slotRef, stub, id);
                return new YubikeyIdentity(stub, publicKey, unwrapper);
            }
            default:
                t00.p();
                return null;
        }
    }

    /**
     * Same per-type mapping as for recipients, but hardware and security-key identities throw
     * because they have no usable recipient here.
     */
    public static final AgeRecipient createIdentityRecipient(StoredIdentity receiver) throws KeyParseException {
        switch (receiver.getType()) {
            case X25519:
                return new X25519Recipient(IdentityCodecKt.decodeBase64(receiver.getPublicKeyB64()));
            case MLKEM768X25519:
                return new HybridRecipient(IdentityCodecKt.decodeBase64(receiver.getPublicKeyB64()));
            case SSH_ED25519:
                return new SshEd25519Recipient(IdentityCodecKt.decodeBase64(receiver.getPublicKeyB64()));
            case SSH_RSA: {
                String text = new String(IdentityCodecKt.decodeBase64(receiver.getPublicKeyB64()), iy.a);
                SshPublicKey publicKey = SshPublicKeyParser.parse(text);
                if (!(publicKey instanceof RsaPublicKey)) {
                    // A stored ssh-rsa entry that parses as another key type is treated as corrupt
                    // storage.
                    throw new StoredKeyException("stored ssh-rsa identity did not parse as RSA");
                }
                return new SshRsaRecipient((RsaPublicKey) publicKey);
            }
            case HARDWARE_KEY:
            case SK_ED25519:
            case SK_ECDSA_P256:
                throw new UnsupportedIdentityException(receiver.getType());
            case HARDWARE_TAG:
            case HARDWARE_TAG_PQ:
                return new TagRecipient(IdentityCodecKt.decodeBase64(receiver.getPublicKeyB64()));
            case YUBIKEY_PIV:
                return new PivP256Recipient(IdentityCodecKt.decodeBase64(receiver.getPublicKeyB64()));
            default:
                t00.p();
                return null;
        }
    }

    public static final AgeRecipient createRecipient(StoredRecipient receiver) throws KeyParseException {
        switch (receiver.getType()) {
            case X25519:
                return new X25519Recipient(IdentityCodecKt.decodeBase64(receiver.getPublicKeyB64()));
            case MLKEM768X25519:
                return new HybridRecipient(IdentityCodecKt.decodeBase64(receiver.getPublicKeyB64()));
            case SSH_ED25519:
                return new SshEd25519Recipient(IdentityCodecKt.decodeBase64(receiver.getPublicKeyB64()));
            case SSH_RSA: {
                String text = new String(IdentityCodecKt.decodeBase64(receiver.getPublicKeyB64()), iy.a);
                SshPublicKey publicKey = SshPublicKeyParser.parse(text);
                if (!(publicKey instanceof RsaPublicKey)) {
                    throw new StoredKeyException("stored ssh-rsa recipient did not parse as RSA");
                }
                return new SshRsaRecipient((RsaPublicKey) publicKey);
            }
            case YUBIKEY_P256:
                return new PivP256Recipient(IdentityCodecKt.decodeBase64(receiver.getPublicKeyB64()));
            case TAG:
            case TAG_PQ:
                return new TagRecipient(IdentityCodecKt.decodeBase64(receiver.getPublicKeyB64()));
            default:
                t00.p();
                return null;
        }
    }

    /**
     * Gives the display string for a recipient; each branch checks the length before encoding, as
     * in the identity formatter.
     */
    public static final String formatRecipient(RecipientKeyData receiver) {
        String publicKeyB64 = receiver.publicKeyB64;
        StoredRecipientType type = receiver.type;
        switch (type) {
            case X25519: {
                byte[] key = IdentityCodecKt.decodeBase64(publicKeyB64);
                if (key.length == 32) {
                    return bech32.encode("age", key);
                }
                o7.g("X25519 public key must be 32 bytes");
                return null;
            }
            case MLKEM768X25519: {
                byte[] key = IdentityCodecKt.decodeBase64(publicKeyB64);
                if (key.length == 1216) {
                    return bech32.encode("age1pq", key);
                }
                o7.f("MLKEM768-X25519 public key must be 1216 bytes, got " + key.length);
                return null;
            }
            case SSH_ED25519: {
                byte[] key = IdentityCodecKt.decodeBase64(publicKeyB64);
                return IdentityCodecKt.formatSshPublicKey(receiver.sshComment, key);
            }
            case SSH_RSA:
                return new String(IdentityCodecKt.decodeBase64(publicKeyB64), iy.a);
            case YUBIKEY_P256: {
                byte[] key = IdentityCodecKt.decodeBase64(publicKeyB64);
                if (key.length == 33) {
                    byte prefix = key[0];
                    if (prefix != 2 && prefix != 3) {
                        o7.g("piv-p256 recipient must start with a 0x02 or 0x03 compression byte");
                        return null;
                    }
                    PivP256RecipientCompanion.curveParameters(PivP256Recipient.Companion).g.g(key);
                    return bech32.encode("age1yubikey", key);
                }
                o7.g("piv-p256 recipient must be a 33-byte compressed SEC1 point");
                return null;
            }
            case TAG:
            case TAG_PQ: {
                byte[] key = IdentityCodecKt.decodeBase64(publicKeyB64);
                byte[] copy = Arrays.copyOf(key, key.length);
                boolean postQuantum = false;
                int length = key.length;
                if (length != 33) {
                    if (length != 1249) {
                        o7.g("tag recipient must be 33 or 1249 bytes, got " + key.length);
                        return null;
                    }
                    postQuantum = true;
                }
                c43 curve = P256Curve.curve;
                P256Curve.decodePoint(postQuantum ? ri.c0(copy, 1184, copy.length) : copy);
                return bech32.encode(postQuantum ? "age1tagpq" : "age1tag", copy);
            }
            default:
                t00.p();
                return null;
        }
    }

    /**
     * The same formatting rules as formatRecipient, read from a stored recipient.
     */
    public static final String formatStoredRecipient(StoredRecipient receiver) {
        switch (receiver.getType()) {
            case X25519: {
                byte[] key = IdentityCodecKt.decodeBase64(receiver.getPublicKeyB64());
                if (key.length == 32) {
                    return bech32.encode("age", key);
                }
                o7.g("X25519 public key must be 32 bytes");
                return null;
            }
            case MLKEM768X25519: {
                byte[] key = IdentityCodecKt.decodeBase64(receiver.getPublicKeyB64());
                if (key.length == 1216) {
                    return bech32.encode("age1pq", key);
                }
                o7.f("MLKEM768-X25519 public key must be 1216 bytes, got " + key.length);
                return null;
            }
            case SSH_ED25519: {
                byte[] key = IdentityCodecKt.decodeBase64(receiver.getPublicKeyB64());
                return IdentityCodecKt.formatSshPublicKey(receiver.getSshComment(), key);
            }
            case SSH_RSA:
                return new String(IdentityCodecKt.decodeBase64(receiver.getPublicKeyB64()), iy.a);
            case YUBIKEY_P256: {
                byte[] key = IdentityCodecKt.decodeBase64(receiver.getPublicKeyB64());
                if (key.length == 33) {
                    byte prefix = key[0];
                    if (prefix != 2 && prefix != 3) {
                        o7.g("piv-p256 recipient must start with a 0x02 or 0x03 compression byte");
                        return null;
                    }
                    PivP256RecipientCompanion.curveParameters(PivP256Recipient.Companion).g.g(key);
                    return bech32.encode("age1yubikey", key);
                }
                o7.g("piv-p256 recipient must be a 33-byte compressed SEC1 point");
                return null;
            }
            case TAG:
            case TAG_PQ: {
                byte[] key = IdentityCodecKt.decodeBase64(receiver.getPublicKeyB64());
                byte[] copy = Arrays.copyOf(key, key.length);
                boolean postQuantum = false;
                int length = key.length;
                if (length != 33) {
                    if (length != 1249) {
                        o7.g("tag recipient must be 33 or 1249 bytes, got " + key.length);
                        return null;
                    }
                    postQuantum = true;
                }
                c43 curve = P256Curve.curve;
                P256Curve.decodePoint(postQuantum ? ri.c0(copy, 1184, copy.length) : copy);
                return bech32.encode(postQuantum ? "age1tagpq" : "age1tag", copy);
            }
            default:
                t00.p();
                return null;
        }
    }

    /**
     * On the main thread the runnable runs at once, before this returns; otherwise it is posted
     * and runs later.
     */
    public static void runOnMainThread(Runnable runnable) {
        if (isOnMainThread()) {
            runnable.run();
            return;
        }
        // The result of post is checked, so a failed post is reported with this message.
        gy0.p("Unable to post to main thread", new Handler(Looper.getMainLooper()).post(runnable));
    }

    public static void assertOnMainThread() {
        gy0.p("Not in application's main thread", isOnMainThread());
    }

    public static boolean isOnMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * The icon is built once and then reused from the static field.
     */
    public static final i51 getPersonIcon() {
        i51 icon = IdentityCodecKt.cachedPersonIcon;
        if (icon != null) {
            return icon;
        }
        // A 24 by 24 viewport: a circle for the head and a rounded body below it.
        h51 builder = new h51("Filled.Person", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
        int defaultFillType = di3.a;
        qy2 fill = new qy2(j00.b);
        wz0 path = new wz0(1);
        path.j(12.0F, 12.0F);
        path.e(2.21F, 0.0F, 4.0F, -1.79F, 4.0F, -4.0F);
        path.l(-1.79F, -4.0F, -4.0F, -4.0F);
        path.l(-4.0F, 1.79F, -4.0F, 4.0F);
        path.l(1.79F, 4.0F, 4.0F, 4.0F);
        path.b();
        path.j(12.0F, 14.0F);
        path.e(-2.67F, 0.0F, -8.0F, 1.34F, -8.0F, 4.0F);
        path.o(2.0F);
        path.g(16.0F);
        path.o(-2.0F);
        path.e(0.0F, -2.66F, -5.33F, -4.0F, -8.0F, -4.0F);
        path.b();
        h51.a(builder, path.a, fill);
        return IdentityCodecKt.cachedPersonIcon = builder.b();
    }

    public static final jd getMonotonicFrameClock(f70 context) {
        // Only a clock already in the coroutine context is used; without one this fails with the
        // message below.
        jd clock = (jd) context.o(l5.b1);
        if (clock != null) {
            return clock;
        }
        o7.i("A MonotonicFrameClock is not available in this CoroutineContext. Callers should supply an appropriate MonotonicFrameClock using withContext.");
        return null;
    }

    /**
     * Copies entries 0 to 8 of the source into the target starting at n, so the target needs at
     * least n + 9 entries.
     */
    public static void copyNineValues(int n, long[] jArr, long[] jArr2) {
        jArr2[n] = jArr[0];
        jArr2[n + 1] = jArr[1];
        jArr2[n + 2] = jArr[2];
        jArr2[n + 3] = jArr[3];
        jArr2[n + 4] = jArr[4];
        jArr2[n + 5] = jArr[5];
        jArr2[n + 6] = jArr[6];
        jArr2[n + 7] = jArr[7];
        jArr2[n + 8] = jArr[8];
    }

    public static void assignScopeListeners(fx2 writer, List list, z30 composition) {
        if (!list.isEmpty()) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                // Each anchor is resolved to its current group, and the first slot of that group
                // is read if the group has any slots.
                int group = writer.c((e7) list.get(i));
                int address = writer.r(group);
                int slot = writer.N(writer.b, address);
                Object value;
                if (slot < writer.g(writer.b, writer.r(group + 1))) {
                    value = writer.c[writer.h(slot)];
                } else {
                    value = g30.a;
                }
                cf2 scope;
                if (value instanceof cf2) {
                    scope = (cf2) value;
                } else {
                    scope = null;
                }
                // Only values that are scopes get the composition; other slot values are left as
                // they are.
                if (scope != null) {
                    scope.a = composition;
                }
            }
        }
    }

    /**
     * A null value is returned when the key is present; only an absent key throws.
     */
    public static Object getValueOrThrow(Object object, Map map) {
        Object obj = map.get(object);
        if (obj == null && !map.containsKey(object)) {
            throw new NoSuchElementException("Key " + object + " is missing in the map.");
        }
        return obj;
    }

    /**
     * Zero pairs give the shared empty map, one pair an immutable singleton map, and more a
     * LinkedHashMap in list order where later duplicate keys win.
     */
    public static Map listToMap(ArrayList list) {
        int size = list.size();
        if (size != 0) {
            int index = 0;
            if (size != 1) {
                // Sized up front so the map does not grow while it is filled.
                Map linkedHashMap = new LinkedHashMap<>(IdentityCodecKt.hashCapacity(list.size()));
                int count = list.size();
                while (index < count) {
                    Object item = list.get(index);
                    index++;
                    s32 pair = (s32) item;
                    linkedHashMap.put(pair.X, pair.Y);
                }
                return linkedHashMap;
            }
            s32 pair = (s32) list.get(0);
            Map singletonMap = Collections.singletonMap(pair.X, pair.Y);
            return singletonMap;
        }
        return gm0.X;
    }

    /**
     * The copy follows the same size rule as listToMap: empty, singleton or a new LinkedHashMap.
     */
    public static Map copyMap(LinkedHashMap map) {
        int size = map.size();
        if (size != 0) {
            if (size != 1) {
                return new LinkedHashMap<>(map);
            }
            Map.Entry entry = (Map.Entry) map.entrySet().iterator().next();
            Map singletonMap = Collections.singletonMap(entry.getKey(), entry.getValue());
            return singletonMap;
        }
        return gm0.X;
    }

    /** Writes a big-endian length-prefixed SSH wire string. */
    public static final void writeSshString(ByteArrayOutputStream byteArrayOutputStream, byte[] bArr) {
        try {
            int length = bArr.length;
            // Four bytes of length, high byte first; a length of 11 is written as 00 00 00 0B.
            byteArrayOutputStream.write(length >>> 24 & 0xff);
            byteArrayOutputStream.write(length >>> 16 & 0xff);
            byteArrayOutputStream.write(length >>> 8 & 0xff);
            byteArrayOutputStream.write(length & 0xff);
            byteArrayOutputStream.write(bArr);
        } catch (Throwable thrown) {
            // Any write failure is rethrown unchanged without being wrapped.
            throw rethrowUnchecked(thrown);
        }
    }

    public static c23 createEmptyState() {
        return new c23(null);
    }

    /**
     * Anonymous classes have no simple name, so their full name is used.
     */
    public static final String describeObject(Object object) {
        String name;
        if (object.getClass().isAnonymousClass()) {
            name = object.getClass().getName();
        } else {
            name = object.getClass().getSimpleName();
        }
        // The identity hash is written in hex with at least seven digits, padded with zeros, so
        // 0x1f becomes 000001f.
        String str = String.format("%07x", Arrays.copyOf(new Object[]{Integer.valueOf(System.identityHashCode(object))}, 1));
        return name + "@" + str;
    }

    public static final void ComposeRetainedScope(b20 content, o30 composer, int changed) {
        composer.c0(-709502251);
        // The body is skipped only when the parameters are unchanged and the composer allows
        // skipping.
        if (composer.S(changed & 1, (changed & 3) != 2)) {
            d03 local = uk2.a;
            sk2 current = (sk2) composer.j(local);
            composer.a0(1967007413);
            Object[] inputs = new Object[0];
            Object rememberedInit = composer.P();
            ai empty = g30.a;
            if (rememberedInit == empty) {
                rememberedInit = new ze2(3);
                composer.l0(rememberedInit);
            }
            ov0 init = (ov0) rememberedInit;
            qk2 saved = (qk2) pu0.a0(inputs, qk2.q0, init, composer, 384);
            // The saved holder always gets the current local again, even if it was restored.
            saved.Z = (sk2) composer.j(local);
            composer.p(false);
            Object[] keys = {current};
            g70 restore = new g70(5);
            t0 save = new t0(current, 12, saved);
            nu0 saver = new nu0(restore, 25, save);
            // The retained value is rebuilt when the current local or the saved holder changes.
            boolean invalid = composer.h(current) | composer.h(saved);
            Object rememberedFactory = composer.P();
            if (invalid || rememberedFactory == empty) {
                rememberedFactory = new t5(current, 15, saved);
                composer.l0(rememberedFactory);
            }
            si1 retained = (si1) pu0.a0(keys, saver, (ov0) rememberedFactory, composer, 0);
            cp3.e(local.a(retained), vd1.J(-412824043, new sp(content, retained, 13), composer), composer, 56);
        } else {
            composer.V();
        }
        cf2 scope = composer.t();
        if (scope != null) {
            // Registers the recompose lambda with the same content and flags.
            scope.d = new i6(content, changed, 1);
        }
    }

    public static final void SignFileDialog(int changed, o30 composer, ov0 onDismiss, dr1 modifier, Vault vault) {
        composer.c0(-201910519);
        int dirty;
        // Two bits per parameter record whether it changed; they are only computed when the caller
        // did not supply them.
        if ((changed & 6) == 0) {
            dirty = (composer.h(vault) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.f(modifier) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.h(onDismiss) ? 256 : 128;
        }
        // 146 means all three parameters are known unchanged, which lets the body be skipped.
        if (composer.S(dirty & 1, (dirty & 0x93) != 146)) {
            Context context = (Context) composer.j(AndroidCompositionLocals_androidKt.b);
            mu0 activity = (mu0) context;
            Object rememberedScope = composer.P();
            ai empty = g30.a;
            if (rememberedScope == empty) {
                rememberedScope = lo1.b0(composer);
                composer.l0(rememberedScope);
            }
            p70 coroutineScope = (p70) rememberedScope;
            Object rememberedMessage = composer.P();
            if (rememberedMessage == empty) {
                rememberedMessage = gy0.U("");
                composer.l0(rememberedMessage);
            }
            kt1 messageState = (kt1) rememberedMessage;
            Object rememberedFinished = composer.P();
            if (rememberedFinished == empty) {
                rememberedFinished = gy0.U(Boolean.FALSE);
                composer.l0(rememberedFinished);
            }
            kt1 finishedState = (kt1) rememberedFinished;
            Object rememberedStep = composer.P();
            if (rememberedStep == empty) {
                rememberedStep = gy0.U(SignState.CONFIGURE);
                composer.l0(rememberedStep);
            }
            kt1 stepState = (kt1) rememberedStep;
            Object rememberedInput = composer.P();
            if (rememberedInput == empty) {
                rememberedInput = gy0.U(null);
                composer.l0(rememberedInput);
            }
            kt1 inputState = (kt1) rememberedInput;
            Object rememberedSelectedId = composer.P();
            if (rememberedSelectedId == empty) {
                rememberedSelectedId = gy0.U(null);
                composer.l0(rememberedSelectedId);
            }
            kt1 selectedIdState = (kt1) rememberedSelectedId;
            Object rememberedOutput = composer.P();
            if (rememberedOutput == empty) {
                rememberedOutput = gy0.U(null);
                composer.l0(rememberedOutput);
            }
            kt1 outputState = (kt1) rememberedOutput;
            Object rememberedDetail = composer.P();
            if (rememberedDetail == empty) {
                rememberedDetail = gy0.U("");
                composer.l0(rememberedDetail);
            }
            kt1 detailState = (kt1) rememberedDetail;
            hy2 identities = vault.identities;
            // Only identities whose type can sign are offered in the dialog.
            ArrayList signable = new ArrayList<>();
            ListIterator iterator = identities.listIterator();
            while (iterator.hasNext()) {
                Object next = iterator.next();
                StoredIdentity storedIdentity = (StoredIdentity) next;
                if (IdentitySigner.signableTypes.contains(storedIdentity.getType())) {
                    signable.add(next);
                }
            }
            int count = signable.size();
            int index = 0;
            Object found;
            // Finds the signable identity with the selected id; it stays null when nothing is
            // selected or the id is no longer in the list.
            do {
                if (index >= count) {
                    found = null;
                    break;
                }
                found = signable.get(index);
                index++;
            } while (!ma1.m(((StoredIdentity) found).getId(), (String) selectedIdState.getValue()));
            StoredIdentity selected = (StoredIdentity) found;
            g4 createContract = new g4("application/octet-stream");
            // The create callback is rebuilt when the selection, scope, activity or context
            // changes, so it signs with the current selection.
            boolean createInvalid = composer.f(selected) | composer.h(coroutineScope) | composer.h(activity) | composer.h(context);
            Object onCreated = composer.P();
            if (createInvalid || onCreated == empty) {
                pv2 createCallback = new pv2(selected, coroutineScope, outputState, inputState, stepState, activity, context,
                        messageState, detailState, finishedState);
                composer.l0(createCallback);
                onCreated = createCallback;
            }
            xn1 saveLauncher = un1.d0(createContract, (qv0) onCreated, composer, 0);
            h4 openContract = new h4(0);
            boolean openInvalid = composer.h(coroutineScope) | composer.h(context) | composer.h(vault) | composer.h(saveLauncher);
            Object onOpened = composer.P();
            if (openInvalid || onOpened == empty) {
                onOpened = new qv2(coroutineScope, inputState, vault, saveLauncher, context, outputState, 0);
                composer.l0(onOpened);
            }
            xn1 openLauncher = un1.d0(openContract, (qv0) onOpened, composer, 0);
            SignState step = (SignState) stepState.getValue();
            SignState working = SignState.WORKING;
            // A progress dialog with no dismiss action is shown only while signing runs.
            if (step == working) {
                composer.a0(-762387369);
                Object onProgressDismiss = composer.P();
                if (onProgressDismiss == empty) {
                    onProgressDismiss = new f6(13);
                    composer.l0(onProgressDismiss);
                }
                cp3.c(false, (ov0) onProgressDismiss, composer, 48);
            } else {
                composer.a0(2129629625);
            }
            composer.p(false);
            // Back navigation is disabled while signing is in progress
            lo1.a(gy0.c0(R.string.files_sign, composer), modifier, (SignState) stepState.getValue() == working ? null : onDismiss,
                    vd1.J(1949848094, new lb0(onDismiss, stepState, 4), composer), null, false,
                    vd1.J(-1996566208, new rv2(stepState, signable, selected, vault, openLauncher, onDismiss, selectedIdState,
                            finishedState, messageState, inputState, detailState, outputState), composer), composer,
                    dirty & 0x70 | 0x180c00, 48);
        } else {
            composer.V();
        }
        cf2 scope = composer.t();
        if (scope != null) {
            // Registers the recompose lambda with the same arguments.
            scope.d = new h81(vault, modifier, onDismiss, changed, 5);
        }
    }

    public static final boolean matchesKeyCode(int n, KeyEvent keyEvent) {
        // The key code is taken from the high 32 bits of the packed key value.
        return (int) (vd1.x(keyEvent) >> 32) == n;
    }

    public static final ExtractedText toExtractedText(y83 value) {
        ExtractedText extractedText = new ExtractedText();
        String text = value.a.Y;
        extractedText.text = text;
        extractedText.startOffset = 0;
        extractedText.partialEndOffset = text.length();
        // A start offset of -1 marks the whole text as replaced, so the editor takes the full text
        // each time.
        extractedText.partialStartOffset = -1;
        long selection = value.b;
        extractedText.selectionStart = u93.f(selection);
        extractedText.selectionEnd = u93.e(selection);
        // Single-line flag when the text has no line break
        extractedText.flags = !y03.X(value.a.Y, '\n') ? 1 : 0;
        return extractedText;
    }

    public static final void populateShareTargets(j63 j63, Context context2, boolean readOnly, String string4, long l5) {
        // Nothing is added when the selection is collapsed or the text is empty.
        if (!u93.c(l5) && string4.length() != 0) {
            PackageManager packageManager = context2.getPackageManager();
            List activities = (List) cp3.p0.g(context2);
            // Separators are placed before and after the targets, and only when at least one
            // activity was found.
            if (!activities.isEmpty()) {
                ws1 items = j63.a;
                x63 separator = x63.b;
                items.a(separator);
                int size = activities.size();
                for (int i = 0; i < size; i++) {
                    ResolveInfo info = (ResolveInfo) activities.get(i);
                    // The list index is used as each item's key, so keys are only unique within
                    // one call.
                    tb2 key = new tb2(i);
                    String label = info.loadLabel(packageManager).toString();
                    ub2 onClick = new ub2(context2, info, readOnly, string4, l5);
                    items.a(new t63(key, label, 0, onClick));
                }
                items.a(separator);
            }
        }
    }

    public static final void putAllEntries(HashMap hashMap, s32[] s322Arr) {
        for (s32 pair : s322Arr) {
            hashMap.put(pair.X, pair.Y);
        }
    }

    /**
     * Negative input is passed through unchanged; below 3 it is n + 1; otherwise it is n / 0.75 +
     * 1, so 12 becomes 17, which holds 12 entries under the default load factor.
     */
    public static int hashCapacity(int i) {
        if (i < 0) {
            return i;
        }
        if (i < 3) {
            return i + 1;
        }
        if (i < 1073741824) {
            return (int) (i / 0.75F + 1.0F);
        }
        // From 2^30 on the capacity is capped at the largest int.
        return Integer.MAX_VALUE;
    }

    /**
     * No pairs give the shared empty map; otherwise the pairs are added in order and a later
     * duplicate key replaces an earlier one.
     */
    public static Map createPairMap(s32... s32Arr) {
        if (s32Arr.length > 0) {
            LinkedHashMap linkedHashMap = new LinkedHashMap<>(IdentityCodecKt.hashCapacity(s32Arr.length));
            IdentityCodecKt.putAllEntries(linkedHashMap, s32Arr);
            return linkedHashMap;
        }
        return gm0.X;
    }

    /**
     * Only the first nine entries are checked; the array must have at least nine.
     */
    public static boolean isAllZero(long[] jArr) {
        for (int i = 0; i < 9; i++) {
            if (jArr[i] != 0L) {
                return false;
            }
        }
        return true;
    }

    public static void drawShape(qi0 qi0, sy0 outline, long l3) {
        if (outline instanceof o02) {
            of2 rect = ((o02) outline).c;
            float left = rect.a;
            float top = rect.b;
            // Two floats are packed into one long: x in the high 32 bits and y in the low 32,
            // masked so a negative y does not overwrite x.
            long topLeft = (long) Float.floatToRawIntBits(left) << 32 | Float.floatToRawIntBits(top) & 0xffffffffL;
            float width = rect.c - rect.a;
            float height = rect.d - rect.b;
            qi0.K(l3, topLeft, (long) Float.floatToRawIntBits(width) << 32 | 0xffffffffL & Float.floatToRawIntBits(height), 3);
            return;
        }
        boolean rounded = outline instanceof p02;
        ip0 fill = ip0.a;
        if (rounded) {
            p02 roundedOutline = (p02) outline;
            lb path = roundedOutline.d;
            // A rounded outline with its own path is drawn from that path; otherwise the rectangle
            // and the radius of one corner are used.
            if (path != null) {
                qi0.Z(path, l3, fill);
                return;
            }
            ri2 rect = roundedOutline.c;
            float top = rect.b;
            float left = rect.a;
            float radius = Float.intBitsToFloat((int) (rect.h >> 32));
            long topLeft = (long) Float.floatToRawIntBits(left) << 32 | Float.floatToRawIntBits(top) & 0xffffffffL;
            float width = rect.c - left;
            float height = rect.d - top;
            long size = (long) Float.floatToRawIntBits(width) << 32 | Float.floatToRawIntBits(height) & 0xffffffffL;
            long radiusBits = Float.floatToRawIntBits(radius);
            // The same radius goes into both halves, giving circular corners.
            qi0.w(l3, topLeft, size, Float.floatToRawIntBits(radius) & 0xffffffffL | radiusBits << 32, fill);
            return;
        }
        if (outline instanceof n02) {
            qi0.Z(((n02) outline).c, l3, fill);
            return;
        }
        // Any other kind of outline ends here.
        t00.p();
    }

    /**
     * Builds an OpenSSH ed25519 line: the key type and the key as length-prefixed strings, encoded
     * in Base64.
     */
    public static final String formatSshPublicKey(String string, byte[] bArr) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] algorithm = "ssh-ed25519".getBytes(iy.b);
        IdentityCodecKt.writeSshString(byteArrayOutputStream, algorithm);
        IdentityCodecKt.writeSshString(byteArrayOutputStream, bArr);
        String encoded = Base64.getEncoder().encodeToString(byteArrayOutputStream.toByteArray());
        String comment;
        if (string != null) {
            comment = y03.u0(string).toString();
        } else {
            comment = null;
        }
        if (comment == null) {
            comment = "";
        }
        // Without a comment the line ends after the key, with no trailing space.
        if (comment.length() == 0) {
            return "ssh-ed25519 " + encoded;
        }
        return "ssh-ed25519 " + encoded + " " + comment;
    }

    /**
     * The throwable is thrown as it is; the return type only lets callers write "throw".
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        throw (T) th;
    }

    public static final void collectSemanticsWithCoordinators(rr2 rr2, int i2, dm2 dm23) {
        // The search uses a stack of nodes and starts from the direct children of the given node.
        ot1 stack = new ot1(new rr2[16]);
        List children = rr2.i(false, false);
        while (true) {
            stack.d(stack.Z, children);
            while (true) {
                int size = stack.Z;
                if (size == 0) {
                    return;
                }
                size--;
                rr2 node = (rr2) stack.k(size);
                boolean excluded = my1.a0(node);
                mr2 config = node.d;
                et1 properties = config.X;
                // Excluded nodes and nodes with this property are skipped together with their
                // children.
                if (!excluded && !properties.c(wr2.i)) {
                    ov1 coordinator = node.d();
                    if (coordinator == null) {
                        throw is.h("Expected semantics node to have a coordinator.");
                    }
                    r91 bounds = ms0.U(zx0.q(coordinator, true));
                    // Nodes with no area are skipped, and so are their children.
                    if (bounds.a < bounds.c && bounds.b < bounds.d) {
                        zr2 scrollByKey = lr2.e;
                        ew0 scrollBy = (ew0) config.X.g(scrollByKey);
                        cm2 scrollRange = (cm2) properties.g(wr2.v);
                        // A scrollable node is recorded and its subtree searched on its own
                        if (scrollBy != null && scrollRange != null && ((Number) scrollRange.b.a()).floatValue() > 0.0F) {
                            // Each nested scrollable is recorded one level deeper than the one
                            // above it.
                            int depth = 1 + i2;
                            dm23.g(new fm2(node, depth, bounds, coordinator));
                            collectSemanticsWithCoordinators(node, depth, dm23);
                            continue;
                        }
                        // The children of a node that is not scrollable are pushed and searched on
                        // the next pass.
                        children = node.i(false, false);
                        break;
                    }
                }
            }
        }
    }

    public static boolean isPunctuationType(int i) {
        int type = Character.getType(i);
        // The Character types 20 to 24, 29 and 30 are the dash, start, end, connector and other
        // punctuation classes and the two quote classes.
        return type == 23 || type == 20 || type == 22 || type == 30 || type == 29 || type == 24 || type == 21;
    }

    public static final boolean isNodeBounded(xf1 xf1) {
        if (xf1.u0 != null) {
            xf1 parent = xf1.u();
            // A node counts as bounded when its parent has no value in that field or when the flag
            // on the node is set.
            if ((parent != null ? parent.u0 : null) == null || xf1.T0.b) {
                return true;
            }
        }
        return false;
    }

    public static final bf3 parseUnsignedLong(String string) {
        z8.S(10);
        int length = string.length();
        if (length != 0) {
            int index = 0;
            char first = string.charAt(0);
            // A first character below '0' is only allowed if it is '+' followed by at least one
            // digit, so "+" and "-5" both give null.
            if (ma1.s(first, 48) < 0) {
                index = 1;
                if (length == 1 || first != '+') {
                    return null;
                }
            }
            long value = 0L;
            // Cheap bound first; the exact unsigned bound is computed only when it is exceeded
            long limit = 512409557603043100L;
            for (; index < length; index++) {
                int digit = Character.digit((int) string.charAt(index), 10);
                if (digit < 0) {
                    return null;
                }
                // Past the bound it is replaced once by the unsigned maximum divided by 10, which
                // is 1844674407370955161; passing that too means the next multiply would overflow.
                if (Long.compareUnsigned(value, limit) > 0) {
                    if (limit != 512409557603043100L) {
                        return null;
                    }
                    limit = Long.divideUnsigned(-1L, 10L);
                    if (Long.compareUnsigned(value, limit) > 0) {
                        return null;
                    }
                }
                long scaled = value * 10L;
                // If adding the digit wraps around, the sum is smaller than the product, and this
                // is reported as overflow.
                value = (digit & 0xffffffffL) + scaled;
                if (Long.compareUnsigned(value, scaled) < 0) {
                    return null;
                }
            }
            return new bf3(value);
        }
        return null;
    }

    public static final we3 parseUnsignedInt(String string) {
        z8.S(10);
        int length = string.length();
        if (length != 0) {
            int value = 0;
            char first = string.charAt(0);
            int index;
            if (ma1.s(first, 48) < 0) {
                index = 1;
                if (length == 1 || first != '+') {
                    return null;
                }
            } else {
                index = 0;
            }
            // Same scheme as the long parser; the exact bound here is 429496729, the unsigned int
            // maximum divided by 10.
            int limit = 119304647;
            for (; index < length; index++) {
                int digit = Character.digit((int) string.charAt(index), 10);
                if (digit < 0) {
                    return null;
                }
                if (Integer.compareUnsigned(value, limit) > 0) {
                    if (limit != 119304647) {
                        return null;
                    }
                    limit = Integer.divideUnsigned(-1, 10);
                    if (Integer.compareUnsigned(value, limit) > 0) {
                        return null;
                    }
                }
                int scaled = value * 10;
                value = digit + scaled;
                // A sum below the product means adding the digit wrapped past the unsigned
                // maximum.
                if (Integer.compareUnsigned(value, scaled) < 0) {
                    return null;
                }
            }
            return new we3(value);
        }
        return null;
    }

    public static final byte[] decodeBase64(String string) {
        // Uses the basic decoder, so URL-safe characters, line breaks and other bad input throw.
        return Base64.getDecoder().decode(string);
    }

    public static final String encodeBase64(byte[] bArr) {
        return Base64.getEncoder().encodeToString(bArr);
    }

    public static final of2 transformRect(gf1 gf1) {
        of2 rect = zx0.q(gf1, true);
        // Both corners are mapped through the transform; the result assumes the mapped top-left is
        // still the top-left.
        long topLeft = gf1.h(rect.d());
        float right = rect.c;
        float bottom = rect.d;
        long bottomRight = gf1.h((long) Float.floatToRawIntBits(right) << 32 | Float.floatToRawIntBits(bottom) & 0xffffffffL);
        return new of2(Float.intBitsToFloat((int) (topLeft >> 32)), Float.intBitsToFloat((int) (topLeft & 0xffffffffL)),
                Float.intBitsToFloat((int) (bottomRight >> 32)), Float.intBitsToFloat((int) (bottomRight & 0xffffffffL)));
    }

    public static final ri2 makeRoundRect(float left, float top, float right, float bottom, long radius) {
        float radiusX = Float.intBitsToFloat((int) (radius >> 32));
        float radiusY = Float.intBitsToFloat((int) (radius & 0xffffffffL));
        // Rebuilt from the two halves so that every corner gets the same x and y radius.
        long corner = (long) Float.floatToRawIntBits(radiusX) << 32 | 0xffffffffL & Float.floatToRawIntBits(radiusY);
        return new ri2(left, top, right, bottom, corner, corner, corner, corner);
    }

    public static final boolean hasUniformCorners(ri2 ri2) {
        long corner = ri2.e;
        // True only when x equals y in the first corner and all four corners are the same.
        return corner >>> 32 == (0xffffffffL & corner) && corner == ri2.f && corner == ri2.g && corner == ri2.h;
    }
}
