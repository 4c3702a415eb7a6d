/*
 * Two static helpers. One finds a vault identity by id and, if it is a YubiKey PIV entry, stores a
 * copy carrying new metadata and saves the vault. The other performs RSA-OAEP decryption with
 * SHA-256 through Bouncy Castle, using a CRT private key built from the supplied components.
 */
package unnamed;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import com.velnovia.app.vault.StoredIdentity;
import com.velnovia.app.vault.StoredIdentityType;
import com.velnovia.app.vault.Vault;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.ListIterator;
import java.util.Objects;

import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.encodings.OAEPEncoding;
import org.bouncycastle.crypto.engines.RSAEngine;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.crypto.params.RSAPrivateCrtKeyParameters;

public abstract class MathUtils2 {
   /**
    * Linear search by id gives -1 when nothing matches. The vault is left untouched when the id is
    * missing, the type differs, or the metadata changes nothing.
    */
   public static final void updateYubikeyIdentity(Vault vault, String x25519Recipient, YubikeyMetadata metadata) {
      SnapshotStateList identities = vault.identities;
      ListIterator iterator = identities.listIterator();
      int index = 0;
      while (true) {
         ListIterator stateIterator = iterator;
         if (!stateIterator.hasNext()) {
            index = -1;
            break;
         }
         if (Objects.equals(((StoredIdentity) stateIterator.next()).getId(), x25519Recipient)) {
            break;
         }
         index++;
      }
      if (index >= 0) {
         StoredIdentity identity = (StoredIdentity) identities.get(index);
         if (identity.getType() == StoredIdentityType.YUBIKEY_PIV) {
            StoredIdentity updated = MathUtils.withMetadata(identity, metadata);
            // Equality with the old identity skips a needless write and save when the metadata is
            // already current.
            if (!Objects.equals(updated, identity)) {
               identities.set(index, updated);
               vault.save();
               return;
            }
         }
      }
   }

   public static byte[] rsaOaepDecrypt(BigInteger modulus, BigInteger publicExponent, BigInteger privateExponent, BigInteger p, BigInteger q,
         BigInteger qInv, byte[] label, byte[] ciphertext) throws DecryptionException {
      BigInteger one = BigInteger.ONE;
      BigInteger pMinusOne = p.subtract(one);
      BigInteger qMinusOne = q.subtract(one);
      // The CRT exponents are derived rather than passed in. For example, d=7 and p=5 give dP = 7
      // mod 4 = 3.
      BigInteger dP = privateExponent.mod(pMinusOne);
      BigInteger dQ = privateExponent.mod(qMinusOne);
      RSAEngine engine = new RSAEngine();
      SHA256Digest digest = new SHA256Digest();
      SHA256Digest mgfDigest = new SHA256Digest();
      // SHA-256 serves as both the OAEP hash and the MGF1 hash. The label must equal the one used
      // when encrypting, or decoding fails.
      OAEPEncoding padding = new OAEPEncoding(engine, digest, mgfDigest, label);
      RSAPrivateCrtKeyParameters key = new RSAPrivateCrtKeyParameters(modulus, publicExponent, privateExponent, p, q, dP, dQ, qInv);
      SecureRandom random = new SecureRandom();
      ParametersWithRandom parameters = new ParametersWithRandom(key, random);
      // Passing false puts the padding in decryption mode.
      padding.init(false, parameters);
      try {
         return padding.processBlock(ciphertext, 0, ciphertext.length);
      } catch (Exception e) {
         // Any failure, including a bad OAEP padding check, surfaces as DecryptionException with
         // the original kept as its cause.
         throw (DecryptionException) new DecryptionException().initCause(e);
      }
   }
}
