/*
 * Splits CTAP2 authenticator data into its fixed header and, when the flags say so, the credential
 * id and its COSE public key, keeping the raw bytes alongside.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** CTAP2 authenticator data (moved here from ModifierChains, where R8 had merged it). */
public final class CtapParsers {
   public static AuthenticatorData parseAuthenticatorData(byte[] data) throws SecurityKeyResponseException {
      // 37 bytes is the fixed header: a 32-byte RP id hash, 1 flags byte and a 4-byte counter.
      if (data.length < 37) {
         throw new SecurityKeyResponseException("authenticatorData too short: " + data.length);
      }

      ByteBuffer buf = ByteBuffer.wrap(data).order(ByteOrder.BIG_ENDIAN);
      byte[] rpIdHash = new byte[32];
      buf.get(rpIdHash);
      byte flagsByte = buf.get();
      int flags = flagsByte & 0xff;
      // Masked to a long so a counter of 0xFFFFFFFF stays 4294967295 instead of -1.
      long signCount = buf.getInt() & 0xffffffffL;
      AttestationObject attestationObject;
      byte[] credentialId;
      if ((flagsByte & 0x40) != 0) {
         if (buf.remaining() < 18) {
            throw new SecurityKeyResponseException("truncated attested credential data");
         }

         // Skips 16 bytes that are not kept; the 18 checked above counts them plus the 2-byte id
         // length.
         buf.get(new byte[16]);
         int credentialIdLength = buf.getShort() & 0xffff;
         if (buf.remaining() < credentialIdLength) {
            throw new SecurityKeyResponseException("credentialId length exceeds data");
         }

         credentialId = new byte[credentialIdLength];
         buf.get(credentialId);
         attestationObject = BaseContext.fromCbor(DataUtils.asMap(DataUtils.decodeItem(buf)));
      } else {
         credentialId = null;
         attestationObject = null;
      }

      return new AuthenticatorData(rpIdHash, flags, signCount, credentialId, attestationObject, data);
   }
}
