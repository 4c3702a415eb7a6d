/*
 * Produces armored SSH-style signatures for Ed25519 and RSA keys, and provides helpers that split
 * a DER ECDSA signature and self-verify a result. Each signer first wraps the data with the
 * protocol id and namespace through SshSignature.buildSignedData and signs that wrapped blob with
 * BouncyCastle. buildSshSignature then packs the algorithm name and the raw signature and passes
 * them to SshSignature.encode with the public key blob. The result is armored and returned as
 * US-ASCII bytes. verify hands the covered data and the blob to SshSignatureVerifier and turns a
 * false valid flag into SignFailedException.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.SecureRandom;
import java.nio.charset.StandardCharsets;
import kotlin.Pair;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.crypto.digests.SHA512Digest;
import org.bouncycastle.crypto.params.Ed25519PrivateKeyParameters;
import org.bouncycastle.crypto.params.RSAKeyParameters;
import org.bouncycastle.crypto.signers.Ed25519Signer;
import org.bouncycastle.crypto.signers.RSADigestSigner;

public abstract class SshSignatures {

	public static final int FLAG_NONE = 0;

	static {
		new SecureRandom();
	}

	/**
	 * Parses a DER-encoded ECDSA signature into its two integer components.
	 *
	 * @param derBytes the DER-encoded signature
	 * @return the two components as big-endian unsigned integers
	 */
	public static Pair parseDerSignature(byte[] derBytes) throws SignFailedException {
		ASN1Sequence parts;
		try {
			// Any parse failure is rethrown as SignFailedException with the original message, so
			// callers handle only one exception type.
			parts = ASN1Sequence.getInstance(derBytes);
		} catch (Exception e) {
			throw new SignFailedException("malformed DER ECDSA signature: " + e.getMessage());
		}
		// An ECDSA signature holds exactly r and s, so any other count is rejected before either
		// element is read.
		if (parts.size() != 2) {
			throw new SignFailedException("DER ECDSA signature must have 2 integers, got " + parts.size());
		}
		// toByteArray may add a leading zero sign byte; the signum-1 constructor reads the bytes
		// as unsigned, so each value keeps its magnitude and stays nonnegative.
		return new Pair(
				new BigInteger(1, ASN1Integer.getInstance(parts.getObjectAt(0)).getPositiveValue().toByteArray()),
				new BigInteger(1, ASN1Integer.getInstance(parts.getObjectAt(1)).getPositiveValue().toByteArray())
		);
	}

	/**
	 * Verifies the assembled signature against the public key and throws if it does not verify.
	 */
	public static void verify(String coveredData, byte[] signatureBlob, String authorizedKey,
			String algorithmName) throws SignFailedException {
		BigInteger ignored = BigInteger.ZERO;
		// The covered data is encoded as US-ASCII and the blob is supplied through a lambda; only
		// the returned valid flag decides whether to throw.
		if (!SshSignatureVerifier.verify(
				(coveredData.getBytes(StandardCharsets.US_ASCII)),
				authorizedKey,
				true,
				() -> signatureBlob).valid) {
			throw new SignFailedException(algorithmName.concat(" signature failed self-verification after assembly; check the raw signature, flags, counter, and public key material"));
		}
	}

	/**
	 * @param privateKey raw 32-byte ed25519 seed
	 * @param publicKey  raw ed25519 public key
	 * @param data       data to sign
	 * @return ssh-style signature
	 */
	public static byte[] signEd25519(byte[] privateKey, byte[] publicKey, byte[] data,
			String namespace,
			String protocolId) throws IOException {
		// Only a raw 32-byte seed is accepted, so any other length fails before the data is
		// wrapped or signed.
		if (privateKey.length != 32) {
			throw new IllegalArgumentException("ed25519 seed must be 32 bytes");
		}
		byte[] ignored = SshSignature.HEADER_BYTES;
		// The signature covers this wrapped blob built from protocolId, namespace and data, not
		// the raw data alone.
		byte[] sshData = SshSignature.buildSignedData(protocolId, namespace, data);

		Ed25519Signer signer = new Ed25519Signer();
		Ed25519PrivateKeyParameters key = new Ed25519PrivateKeyParameters(privateKey);
		// init with true puts the signer in signing mode, and reset clears any buffered message
		// before the single update below.
		signer.init(true, key);
		signer.reset();
		signer.update(sshData, 0, sshData.length);
		byte[] rawSignature = signer.generateSignature();

		byte[] verificationKeyBytes = SshSignature.encodeEd25519PublicKey(publicKey);
		// The algorithm name written into the blob must match the key type that is encoded just
		// above it.
		return SshSignature.armor(buildSshSignature("ssh-ed25519", rawSignature, verificationKeyBytes, protocolId, namespace)).getBytes(StandardCharsets.US_ASCII);
	}

	/**
	 * @param data data to sign
	 * @return ssh-style signature
	 */
	public static byte[] signRsa(BigInteger n, BigInteger e, BigInteger d, byte[] data,
			String namespace,
			String protocolId) throws IOException, CryptoException, SignFailedException {
		byte[] ignored = SshSignature.HEADER_BYTES;
		byte[] sshData = SshSignature.buildSignedData(protocolId, namespace, data);

		// RSADigestSigner hashes with SHA-512 and uses PKCS#1 v1.5 encoding, which matches the
		// rsa-sha2-512 name written below.
		RSADigestSigner bcSigner = new RSADigestSigner(new SHA512Digest());
		// Signing needs only the modulus and the private exponent; e is used only to build the
		// public key blob.
		bcSigner.init(true, new RSAKeyParameters(true, n, d));
		bcSigner.update(sshData, 0, sshData.length);
		byte[] rawSignature;
		try {
			rawSignature = bcSigner.generateSignature();
		} catch (Exception e2) {
			throw new SignFailedException("RSA signing failed: " + e2.getMessage());
		}

		// The exponent is passed before the modulus, in the order encodeRsaPublicKey takes them.
		byte[] verificationKeyBytes = SshSignature.encodeRsaPublicKey(e, n);
		return SshSignature.armor(buildSshSignature("rsa-sha2-512", rawSignature, verificationKeyBytes, protocolId, namespace)).getBytes(StandardCharsets.US_ASCII);
	}

	/**
	 * @param publicKeyBlob the encoded public key
	 * @param rawSignature  the raw signature bytes
	 */
	private static byte[] buildSshSignature(String algorithm, byte[] rawSignature, byte[] publicKeyBlob,
			String protocolId,
			String operationType) throws IOException {
		// The algorithm name goes in first and the raw signature second; this order makes up the
		// inner signature blob.
		ByteArrayOutputStream arr = new ByteArrayOutputStream();
		byte[] algorithmAsString = algorithm.getBytes(StandardCharsets.US_ASCII);
		SshStrings.write(arr, algorithmAsString);

		SshStrings.write(arr, rawSignature);

		// The caller's namespace arrives as operationType and is passed to encode ahead of
		// protocolId.
		return SshSignature.encode(publicKeyBlob, operationType, protocolId, arr.toByteArray());
	}
}
