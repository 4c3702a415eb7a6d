/*
 * Derives symmetric keys for a hybrid KEM. computeEaeSecret turns an ML-KEM shared secret and
 * ciphertext into 32 bytes. combineContext hashes both KEM secrets and ciphertexts with SHA3-256.
 * setupBaseContext runs the labeled key schedule to yield a 32-byte key and a 12-byte base nonce.
 * labeledExtract and labeledExpand are HMAC-SHA256 extract and expand over inputs prefixed with
 * the "HPKE-v1" constant set in the static block. JCA exceptions are rethrown unchanged without
 * being declared.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.crypto.digests.SHA3Digest;

public abstract class HpkeKeySchedule {
   public static final byte[] KEM_SUITE_LABEL;
   public static final byte[] HPKE_V1_LABEL;

   public static final byte[] computeEaeSecret(byte[] mlkemSharedSecret, byte[] mlkemCt) {
      byte[] kem = "KEM".getBytes(StandardCharsets.UTF_8);
      kem.getClass();
      byte[] kemId = {0x00, 0x10};
      // The suite id is the bytes of "KEM" followed by a two-byte big-endian identifier, five
      // bytes in total.
      byte[] kemSuiteId = ByteArrays.concat(kem, kemId);
      // The salt is empty, which hmacSha256 replaces with 32 zero bytes before keying.
      byte[] eaePrk = labeledExtract(kemSuiteId, new byte[0], "eae_prk", mlkemSharedSecret);
      return labeledExpand(kemSuiteId, eaePrk, "shared_secret", mlkemCt, 32);
   }

   public static final byte[] hmacSha256(byte[] key, byte[] data) {
      try {
         // SecretKeySpec rejects a zero-length key with IllegalArgumentException, so an empty key
         // is swapped for 32 zero bytes.
         if (key.length == 0) {
            key = new byte[32];
         }
         Mac mac = Mac.getInstance("HmacSHA256");
         mac.init(new SecretKeySpec(key, "HmacSHA256"));
         byte[] result = mac.doFinal(data);
         result.getClass();
         return result;
      } catch (Throwable thrown) {
         // sneakyThrow rethrows the caught exception as it is, for example
         // NoSuchAlgorithmException, instead of wrapping it.
         throw sneakyThrow(thrown);
      }
   }

   public static final byte[] combineContext(byte[] eaeSecret, byte[] eciesSecret, byte[] mlkemCt, byte[] eciesCt) {
      // The concatenation order is eaeSecret, eciesSecret, mlkemCt, eciesCt, then "MLKEM768-P256".
      // Changing the order changes every key derived from the result.
      byte[] combined = ByteArrays.concat(eaeSecret, eciesSecret);
      combined = ByteArrays.concat(combined, mlkemCt);
      combined = ByteArrays.concat(combined, eciesCt);
      combined = ByteArrays.concat(combined, KEM_SUITE_LABEL);
      SHA3Digest digest = new SHA3Digest(256);
      digest.update(combined, 0, combined.length);
      byte[] h = new byte[digest.getDigestSize()];
      digest.doFinal(h, 0);
      return h;
   }

   public static final kotlin.Pair setupBaseContext(int combinedKemId, byte[] combinedSharedSecret, byte[] combinedCtx) {
      byte[] hpke = "HPKE".getBytes(StandardCharsets.UTF_8);
      hpke.getClass();
      byte[] hpkeModeBase = {0x00};
      byte[] hpkeKdfSha256 = {0x00, 0x01};
      // Only the low 16 bits of combinedKemId are used, as a big-endian pair: 0x1234 becomes
      // {0x12, 0x34}. The suite id is then "HPKE", these two bytes, {0,1} and {0,3}, ten bytes in
      // total.
      byte[] hpkeKdfId = {(byte) (combinedKemId >>> 8), (byte) combinedKemId};
      byte[] hpkeSuiteId = ByteArrays.concat(hpke, hpkeKdfId);
      hpkeSuiteId = ByteArrays.concat(hpkeSuiteId, hpkeKdfSha256);
      hpkeSuiteId = ByteArrays.concat(hpkeSuiteId, new byte[]{0x00, 0x03});
      byte[] pskIdHash = labeledExtract(hpkeSuiteId, new byte[0], "psk_id_hash", new byte[0]);
      byte[] infoHash = labeledExtract(hpkeSuiteId, new byte[0], "info_hash", combinedCtx);
      // The key schedule context is the mode byte 0, the 32-byte pskIdHash and the 32-byte
      // infoHash, 65 bytes in total.
      byte[] keyScheduleCtx = ByteArrays.concat(hpkeModeBase, pskIdHash);
      keyScheduleCtx = ByteArrays.concat(keyScheduleCtx, infoHash);
      // The combined shared secret is used as the HMAC salt and the input keying material is
      // empty.
      byte[] secret = labeledExtract(hpkeSuiteId, combinedSharedSecret, "secret", new byte[0]);
      byte[] key = labeledExpand(hpkeSuiteId, secret, "key", keyScheduleCtx, 32);
      byte[] baseNonce = labeledExpand(hpkeSuiteId, secret, "base_nonce", keyScheduleCtx, 12);
      return new kotlin.Pair(key, baseNonce);
   }

   public static final byte[] labeledExpand(byte[] suiteId, byte[] prk, String label, byte[] info, int length) {
      try {
         // The output length goes in the low byte after a zero high byte, so 32 gives the prefix
         // {0, 32}.
         byte[] labeledIkm = ByteArrays.concat(new byte[]{
                 0,
                 (byte) length
         }, HPKE_V1_LABEL);
         labeledIkm = ByteArrays.concat(labeledIkm, suiteId);
         byte[] labelBytes = label.getBytes(StandardCharsets.UTF_8);
         labelBytes.getClass();
         labeledIkm = ByteArrays.concat(labeledIkm, labelBytes);
         labeledIkm = ByteArrays.concat(labeledIkm, info);
         Mac mac = Mac.getInstance("HmacSHA256");
         mac.init(new SecretKeySpec(prk, "HmacSHA256"));
         ByteArrayOutputStream out = new ByteArrayOutputStream();
         byte[] block = new byte[0];
         int counter = 1;
         // Each round computes HMAC(prk, previous block || labeledIkm || counter), starting from
         // an empty block and counter 1. Both 32- and 12-byte requests finish after one 32-byte
         // round.
         while (out.size() < length) {
            mac.reset();
            mac.update(block);
            mac.update(labeledIkm);
            mac.update((byte) counter);
            block = mac.doFinal();
            block.getClass();
            out.write(block);
            counter += 1;
         }
         byte[] output = out.toByteArray();
         output.getClass();
         // The final block is truncated to the requested length, so a 12-byte nonce keeps the
         // first 12 bytes.
         return Arrays.copyOf(output, length);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   public static final byte[] labeledExtract(byte[] suiteId, byte[] salt, String s, byte[] ikm) {
      // Unlike labeledExpand, there is no length prefix here: the input is "HPKE-v1", the suiteId,
      // the label and the ikm.
      byte[] labeledIkm = ByteArrays.concat(HPKE_V1_LABEL, suiteId);
      byte[] labelBytes = s.getBytes(StandardCharsets.UTF_8);
      labelBytes.getClass();
      labeledIkm = ByteArrays.concat(labeledIkm, labelBytes);
      labeledIkm = ByteArrays.concat(labeledIkm, ikm);
      return hmacSha256(salt, labeledIkm);
   }

   /**
    * The unchecked cast to a type parameter is erased, so the original throwable propagates. The
    * RuntimeException return type only lets callers write throw.
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   static {
      Charset charset = StandardCharsets.UTF_8;
      byte[] hpkeLabel = "HPKE-v1".getBytes(charset);
      hpkeLabel.getClass();
      HPKE_V1_LABEL = hpkeLabel;
      byte[] combinedKemLabel = "MLKEM768-P256".getBytes(charset);
      combinedKemLabel.getClass();
      KEM_SUITE_LABEL = combinedKemLabel;
   }
}
