/*
 * Produces a signature digest for a signature id from a hash source. Below version 2 the hash
 * result is returned directly; otherwise the code digests a message that binds a domain label, a
 * 64-byte SHA-512 hash and the stored secret together.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

public final class SignatureV2 {
    public final String label;
    public final int version;
    public final byte[] secret;

    public SignatureV2(String label, int version, byte[] secret) {
        // getClass throws NullPointerException here for a null secret, so the failure happens at
        // construction instead of during signing.
        secret.getClass();
        this.label = label;
        this.version = version;
        this.secret = secret;
    }

    public final byte[] computeSignature(String signatureId, RowLayout hashGroup) {
        signatureId.getClass();
        // The old signature scheme is straightforward
        if (this.version < 2) return (byte[]) hashGroup.invoke(signatureId);

        // For new signature scheme, compute a domain-separated signature message
        // byte[] salt = KeyDerivation.defaultSalt; (unused; no KeyDerivation in the tree)
        byte[] plaintext_sha512 = (byte[]) hashGroup.invoke("sha512");
        // Rejects a hash of any other length; if failWithMessage returns, the caller receives
        // null.
        if (plaintext_sha512.length != 64) {
            Requirements.failWithMessage("plaintext hash must be SHA-512 (64 bytes)");
            return null;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] bytes = "signer.example/sig v2".getBytes(CharsetConstants.DOMAIN_CHARSET);
        bytes.getClass();
        // The order of these writes fixes the message layout, so reordering or changing any part
        // gives a different digest for the same inputs.
        MathUtils.writeBytes(bos, bytes);
        MathUtils.writeBytes(bos, plaintext_sha512);
        MathUtils.writeBytes(bos, this.secret);
        bytes = "".getBytes(CharsetConstants.EMPTY_CHARSET);
        bytes.getClass();
        MathUtils.writeBytes(bos, bytes);
        bytes = bos.toByteArray();
        bytes.getClass();
        byte[] message = bytes;

        return Digests.compute(signatureId, message);
    }
}
