package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * Builds armored SSH signatures from raw key material: ed25519 from a seed, RSA with SHA-512 from
 * the modulus and exponents.
 */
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
	public static Pair parseEcdsaDerSignature(byte[] derBytes) throws SignFailedException {
		DerSequence parts;
		try {
			parts = DerSequence.parse(derBytes);
		} catch (Exception e) {
			throw new SignFailedException(StringUtil.concat("malformed DER ECDSA signature: ", e.getMessage()));
		}
		// An ECDSA signature is a DER SEQUENCE of exactly two INTEGERs, r then s. Any other count
		// is rejected.
		if (parts.size() != 2) {
			throw new SignFailedException(MessageUtil.concat("DER ECDSA signature must have 2 integers, got ", parts.size()));
		}
		// Signum 1 reads the bytes as unsigned. A leading zero pad byte leaves the value
		// unchanged, and a set high bit never makes it negative.
		return new Pair(
				new BigInteger(1, DerInteger.of(parts.get(0)).bytes),
				new BigInteger(1, DerInteger.of(parts.get(1)).bytes)
		);
	}

	/**
	 * Verifies the assembled signature against the public key and throws if it does not verify.
	 */
	public static void verifyAssembledSignature(String coveredData, byte[] signatureBlob, String authorizedKey,
			String algorithmName) throws SignFailedException {
		BigInteger ignored = SshSignatureVerifier.REFERENCE_VALUE;
		// The assembled blob is checked against the authorized key. A false result becomes an
		// exception, so no unverified signature is returned.
		if (!SshSignatureVerifier.verify(
				(coveredData.getBytes(TextEncodings.CHARACTER_ENCODING)),
				authorizedKey,
				true,
				new IndexedLambda(3, signatureBlob)).verified) {
			throw new SignFailedException(algorithmName.concat(" signature failed self-verification after assembly; check the raw signature, flags, counter, and public key material"));
		}
	}

	/**
	 * @param privateKey raw 32-byte ed25519 seed
	 * @param publicKey  raw ed25519 public key
	 * @param data       data to sign
	 * @return ssh-style signature
	 */
	public static String signEd25519(byte[] privateKey, byte[] publicKey, byte[] data,
			String protocolId,
			String namespace) throws IOException {
		// Only a 32-byte seed is accepted. If failWithMessage returns, this method returns null,
		// so callers must handle null.
		if (privateKey.length != 32) {
			GraphicsUtils.failWithMessage("ed25519 seed must be 32 bytes");
			return null;
		}
		byte[] ignored = SshSig.HEADER_BYTES;
		byte[] sshData = SshSig.buildSignedData(protocolId, namespace, data);

		Ed25519SigningBuffer signer = new Ed25519SigningBuffer();
		Ed25519PrivateKey key = new Ed25519PrivateKey(privateKey);
		((CryptoServiceContext) CryptoServices.CURRENT.get()).getClass();
		signer.reset();
		signer.write(sshData, 0, sshData.length);
		byte[] rawSignature = signer.sign(key);

		byte[] verificationKeyBytes = SshSig.encodeEd25519PublicKey(publicKey);
		return SshSig.armor(buildSshSignature("ssh-ed25519", rawSignature, verificationKeyBytes, protocolId, namespace));
	}

	/**
	 * @param data data to sign
	 * @return ssh-style signature
	 */
	public static String signRsaSha512(BigInteger n, BigInteger e, BigInteger d, byte[] data,
			String protocolId,
			String namespace) throws IOException, CryptoException, SignFailedException {
		byte[] ignored = SshSig.HEADER_BYTES;
		byte[] sshData = SshSig.buildSignedData(protocolId, namespace, data);

		DigestRsaSigner bcSigner = new DigestRsaSigner(new Sha512Digest());
		// Signing uses only the modulus n and private exponent d. The exponent e is used only when
		// encoding the public key below.
		bcSigner.init(true, new RsaKeyParams(true, n, d, 0));
		// The SSH signed-data bytes are fed to the SHA-512 digest before the signature is
		// generated.
		bcSigner.digest.update(sshData, 0, sshData.length);
		byte[] rawSignature;
		try {
			// Any failure here is rethrown as a SignFailedException that keeps the cause's
			// message.
			rawSignature = bcSigner.generateSignature();
		} catch (Exception e2) {
			throw new SignFailedException(StringUtil.concat("RSA signing failed: ", e2.getMessage()));
		}

		byte[] verificationKeyBytes = SshSig.encodeRsaPublicKey(e, n);
		return SshSig.armor(buildSshSignature("rsa-sha2-512", rawSignature, verificationKeyBytes, protocolId, namespace));
	}

	/**
	 * @param publicKeyBlob the encoded public key
	 * @param rawSignature  the raw signature bytes
	 */
	private static byte[] buildSshSignature(String algorithm, byte[] rawSignature, byte[] publicKeyBlob,
			String protocolId,
			String operationType) throws IOException {
		ByteArrayOutputStream arr = new ByteArrayOutputStream();
		// The signature body holds the algorithm name first and the raw signature second. Swapping
		// the order changes the encoding.
		byte[] algorithmAsString = algorithm.getBytes(TextEncodings.CHARACTER_ENCODING);
		MathUtils.writeString(arr, algorithmAsString);

		MathUtils.writeString(arr, rawSignature);

		// The caller's namespace is passed here as operationType.
		return SshSig.buildSignatureBlob(publicKeyBlob, protocolId, operationType, arr.toByteArray());
	}
}
