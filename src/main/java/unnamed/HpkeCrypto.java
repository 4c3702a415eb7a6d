/*
 * Opens messages sealed with a hybrid key encapsulation that pairs a fixed-size KEM ciphertext
 * with an X25519 share. openEncapsulated splits the encapsulation, decapsulates the KEM part, runs
 * X25519 and rejects an all-zero result, then SHA3-256 hashes both secrets with the share and the
 * recipient public key. That hash feeds an HPKE-style key schedule built from labeledExtract and
 * labeledExpand over HMAC-SHA256, whose key and base nonce drive ChaCha decryption. Every labeled
 * step prefixes VERSION_LABEL and SUITE_ID, so both derivation helpers must share these constants.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import com.velnovia.core.recipients.HybridIdentity;
import com.velnovia.core.recipients.X25519Identity;
import org.bouncycastle.crypto.digests.SHA3Digest;
import org.bouncycastle.math.ec.rfc7748.X25519;

public abstract class HpkeCrypto {
   // Label appended to the combined inputs before hashing
   public static final byte[] SEPARATOR = new byte[]{92, 46, 47, 47, 94, 92};
   /**
    * Built as "HPKE" followed by three fixed two-byte fields, and mixed into every labeled extract
    * and expand.
    */
   public static final byte[] SUITE_ID;
   public static final byte[] VERSION_LABEL = "HPKE-v1".getBytes(StandardCharsets.UTF_8);

   static {
      Charset charset = StandardCharsets.UTF_8;
      byte[] prefix = "HPKE".getBytes(charset);
      prefix.getClass();
      prefix = ByteArrays.concat(prefix, new byte[]{100, 122});
      SUITE_ID = ByteArrays.concat(ByteArrays.concat(prefix, new byte[]{0, 1}), new byte[]{0, 3});
   }

   public static byte[] hashInputs(byte[] kemSecret, byte[] sharedSecret, byte[] ephemeralShare, byte[] publicKey) {
      // Concatenation order is kemSecret, sharedSecret, ephemeralShare, publicKey, then SEPARATOR;
      // changing it changes every derived key. With 32-byte X25519 values the output is always 32
      // bytes from SHA3-256.
      byte[] combined = ByteArrays.concat(ByteArrays.concat(ByteArrays.concat(kemSecret, sharedSecret), ephemeralShare), publicKey);
      byte[] separator = SEPARATOR;
      byte[] input = ByteArrays.concat(combined, separator);
      SHA3Digest digest = new SHA3Digest(256);
      digest.update(input, 0, input.length);
      byte[] hash = new byte[digest.getDigestSize()];
      digest.doFinal(hash, 0);
      return hash;
   }

   public static HpkeContext keySchedule(byte[] sharedSecret, byte[] info) throws IOException, InvalidKeyException, NoSuchAlgorithmException {
      byte[] empty = new byte[0];
      byte[] pskIdHash = labeledExtract("psk_id_hash", empty, empty);
      byte[] noSalt = new byte[0];
      byte[] infoHash = labeledExtract("info_hash", noSalt, info);
      // Context is a single zero byte, then the PSK id hash, then the info hash, each hash being
      // 32 HMAC-SHA256 bytes, so 65 bytes in all.
      byte[] context = ByteArrays.concat(ByteArrays.concat(new byte[]{0}, pskIdHash), infoHash);
      empty = new byte[0];
      // Salt is the combined secret and the keying input is empty, the reverse of the two calls
      // above.
      byte[] secret = labeledExtract("secret", sharedSecret, empty);
      // Derives a 32-byte key and a 12-byte base nonce from the same secret and context, told
      // apart only by label.
      return new HpkeContext(labeledExpand(secret, "key", context, 32), labeledExpand(secret, "base_nonce", context, 12));
   }

   public static byte[] labeledExpand(byte[] key, String label, byte[] info, int length) throws IOException, InvalidKeyException, NoSuchAlgorithmException {
      // Two-byte length prefix with the high byte fixed at zero, e.g. 32 gives {0, 32}.
      byte[] prefix = ByteArrays.concat(ByteArrays.concat(new byte[]{0, (byte)length}, VERSION_LABEL), SUITE_ID);
      byte[] labelBytes = label.getBytes(StandardCharsets.UTF_8);
      labelBytes.getClass();
      byte[] labeledInfo = ByteArrays.concat(ByteArrays.concat(prefix, labelBytes), info);
      Mac mac = Mac.getInstance("HmacSHA256");
      mac.init(new SecretKeySpec(key, "HmacSHA256"));
      ByteArrayOutputStream output = new ByteArrayOutputStream();
      byte[] block = new byte[0];
      int counter = 1;

      // Expand loop: each block is HMAC over the previous block, the labeled info and a one-byte
      // counter starting at 1. For length 12 or 32 one 32-byte block suffices; for 40 a second
      // block is made and the 64 bytes cut to 40.
      while(output.size() < length) {
         mac.reset();
         mac.update(block);
         mac.update(labeledInfo);
         mac.update((byte)counter);
         block = mac.doFinal();
         block.getClass();
         output.write(block);
         ++counter;
      }

      byte[] expanded = output.toByteArray();
      expanded.getClass();
      return Arrays.copyOf(expanded, length);
   }

   public static byte[] labeledExtract(String label, byte[] salt, byte[] ikm) throws InvalidKeyException, NoSuchAlgorithmException {
      byte[] prefix = ByteArrays.concat(VERSION_LABEL, SUITE_ID);
      byte[] labelBytes = label.getBytes(StandardCharsets.UTF_8);
      labelBytes.getClass();
      byte[] labeledIkm = ByteArrays.concat(ByteArrays.concat(prefix, labelBytes), ikm);
      Mac mac = Mac.getInstance("HmacSHA256");
      byte[] macKey = salt;
      // An empty salt is swapped for a 32-byte zeroed key, the HMAC-SHA256 output size, since HMAC
      // gets no empty key here.
      if (salt.length == 0) {
         macKey = new byte[32];
      }

      mac.init(new SecretKeySpec(macKey, "HmacSHA256"));
      byte[] result = mac.doFinal(labeledIkm);
      result.getClass();
      return result;
   }

   public static byte[] openEncapsulated(HybridIdentity recipient, byte[] enc, byte[] info, byte[] ciphertext) throws IOException, InvalidKeyException, NoSuchAlgorithmException, HpkeDecryptException, CipherException {
      recipient.getClass();
      byte[] privateKey = (byte[])recipient.privateKey;
      // Layout is 1088 bytes of KEM ciphertext followed by a 32-byte X25519 share, so 1088 + 32 =
      // 1120.
      if (enc.length != 1120) {
         throw new IllegalArgumentException("enc must be 1120 bytes, got " + enc.length);
      } else {
         byte[] kemCiphertext = ByteArrays.copyOfRange(enc, 0, 1088);
         byte[] ephemeralShare = ByteArrays.copyOfRange(enc, 1088, 1120);
         KeyPairResult identity = (KeyPairResult)recipient.identity;
         byte[] kemSecret = VaultCache.decapsulate((X25519PublicKey)identity.keyMaterial, kemCiphertext);
         // The recipient's own public key is recomputed from the private key rather than read from
         // the identity.
         byte[] publicKey = new X25519Identity(privateKey).getPublicKey();
         byte[] sharedSecret = nonZeroSharedSecret(privateKey, ephemeralShare);
         if (sharedSecret != null) {
            // Decryption only runs once both secrets are present; a low-order peer share stops
            // here with HpkeException before any key is derived.
            HpkeContext context = keySchedule(hashInputs(kemSecret, sharedSecret, ephemeralShare, publicKey), info);
            return AgeCodec.chachaDecrypt(context.key, context.baseNonce, ciphertext);
         } else {
            throw new HpkeException("hybrid enc X25519 share is a low-order point");
         }
      }
   }

   // Returns the X25519 shared secret, or null when it is missing or all zero bytes
   public static byte[] nonZeroSharedSecret(byte[] privateKey, byte[] peerShare) {
      byte[] secret = new byte[32]; X25519.scalarMult(privateKey, 0, peerShare, 0, secret, 0);
      if (secret != null) {
         // ORs every byte into one value with no early exit, so the result is zero only when all
         // 32 bytes are zero.
         int accumulated = 0;
         for (byte value : secret) {
            accumulated |= value & 255;
         }

         if (accumulated != 0) {
            return secret;
         }
      }

      return null;
   }
}
