/*
 * Value holder for an Ed25519 key: public bytes, private bytes and a comment, reporting the
 * algorithm name ssh-ed25519. Equality and hashing compare array contents rather than references,
 * and a null comment equals only another null comment.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

public final class OpenSshEd25519Key extends ParsedKey {
    public final String comment;
    public final byte[] privateKey;
    public final byte[] publicKey;

    public OpenSshEd25519Key(String comment, byte[] publicKey, byte[] privateKey) {
        // The arrays are stored as given, not copied, so later changes by the caller show up in
        // equals, hashCode and toString.
        this.publicKey = publicKey;
        this.privateKey = privateKey;
        this.comment = comment;
    }

    @Override
    public final String getAlgorithmName() {
        return "ssh-ed25519";
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof OpenSshEd25519Key) {
                OpenSshEd25519Key openSshEd25519Key = (OpenSshEd25519Key) obj;
                if (Arrays.equals(this.publicKey, openSshEd25519Key.publicKey) && Arrays.equals(this.privateKey, openSshEd25519Key.privateKey) && Objects.equals(this.comment, openSshEd25519Key.comment)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Combines the parts as ((pub * 31) + priv) * 31 + comment, with 0 for a null comment. For
        // example, a pub hash of 1, a priv hash of 2 and no comment give (31 + 2) * 31 = 1023.
        int hashCode = Arrays.hashCode(this.publicKey) * 31;
        int hashCode2 = (Arrays.hashCode(this.privateKey) + hashCode) * 31;
        String str = this.comment;
        return hashCode2 + (str != null ? str.hashCode() : 0);
    }

    public final String toString() {
        // Only the byte counts are printed, so the key bytes themselves never appear in this text.
        int length = this.publicKey.length;
        int length2 = this.privateKey.length;
        return new StringBuilder("OpenSSHPrivateKey.Ed25519(publicKey=[").append(length).append("B], privateKey=[")
                .append(length2).append("B], comment=").append(this.comment).append(")").toString();
    }
}
