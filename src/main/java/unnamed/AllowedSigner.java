package unnamed;

import java.time.Instant;
import java.time.ZoneId;
import java.util.List;

/**
 * An allowed_signers entry.
 *
 * principals: first field, the list of principal names;
 * options: optional options after the principals;
 * keyType: e.g. ssh-ed25519;
 * keyBase64: the base64-encoded public key blob (the part after the key type);
 * comment: optional trailing comment.
 */
public final class AllowedSigner {
    public final List principals;
    public final String options;
    public final String keyType;
    public final String keyBase64;
    public final String comment;

    public AllowedSigner(List principals, String options, String keyType, String keyBase64, String comment) {
        this.principals = principals;
        this.options = options;
        this.keyType = keyType;
        this.keyBase64 = keyBase64;
        this.comment = comment;
    }

    /** Returns true if the signature is permitted based on the allowed signer entry and the signing time. */
    public static boolean isPermitted(AllowedSigner signer, PermissionRequest request, Instant now) {
        // A request that is not valid is never permitted, whatever the options or flags say.
        Number flags = request.flags;
        ZoneId zone = ZoneId.systemDefault();
        if (request.valid) {
            // Options are parsed on every call, against the system default time zone, so time
            // limits depend on the host zone.
            SignerOptions opts = AuthorizedOptionsParser.parseOptions(signer.options, zone);
            if (opts.permits(request.principal, now)) {
                // Flag bit 0x1 is checked against noTouchRequired, bit 0x4 against verifyRequired;
                // missing flags do not count as cleared bits.
                Boolean touched = flags != null ? Boolean.valueOf((flags.intValue() & 1) != 0) : null;
                // Comparison is against FALSE, so null flags (unknown) never match a cleared bit
                // and pass both checks.
                Boolean cleared = Boolean.FALSE;
                // Touch passes if bit 0x1 is set or unknown, or noTouchRequired is set; verify
                // passes if not required or bit 0x4 is set or unknown. Flags 0x1 pass without
                // verify; 0x0 fails unless noTouchRequired.
                if ((!ObjectUtils.areEqual(touched, cleared) || opts.noTouchRequired)
                        && (!opts.verifyRequired
                                || !ObjectUtils.areEqual(flags != null ? Boolean.valueOf((flags.intValue() & 4) != 0) : null, cleared))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof AllowedSigner) {
                AllowedSigner other = (AllowedSigner) o;
                // Principals are compared with equals directly, so a null principals list throws
                // here; the other fields may be null.
                if (this.principals.equals(other.principals) && ObjectUtils.areEqual(options, other.options)
                        && ObjectUtils.areEqual(keyType, other.keyType) && ObjectUtils.areEqual(keyBase64, other.keyBase64)
                        && ObjectUtils.areEqual(comment, other.comment)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Field order in the hash matches the constructor order; changing it changes hash values
        // but not equality.
        int result = principals.hashCode() * 31;
        int mixed = Hashing.mix(Hashing.mix((result + (options == null ? 0 : options.hashCode())) * 31, 31, keyType), 31, keyBase64);
        return mixed + (comment != null ? comment.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return StringUtils.finish(new StringBuilder("AllowedSigner(principals=").append(principals).append(", options=").append(options)
                .append(", keyType=").append(keyType).append(", keyBase64=").append(keyBase64).append(", comment="), comment, ")");
    }
}
