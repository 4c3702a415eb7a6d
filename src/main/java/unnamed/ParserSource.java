/*
 * Parses raw bytes into a stanza, which may fail with IO, key, algorithm, decode, HPKE or cipher
 * exceptions.
 */
package unnamed;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

public interface ParserSource {
   Stanza parseBytes(byte[] data) throws IOException, InvalidKeyException, NoSuchAlgorithmException, DecodeException, HpkeDecryptException, CipherException;
}
