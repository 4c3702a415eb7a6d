/*
 * Checks one allowed-signer entry against the stored signers and packs the outcome into a
 * SignerCheckResult. The entry is converted to a StoredSigner for the given source. It is flagged
 * as a duplicate when any existing signer has the same base64 wire public key. A status text and a
 * timestamp label, drawn from the entry's options, the current instant and the system time zone,
 * complete the result.
 */
package com.velnovia.app.vault;

import com.velnovia.app.R;

import java.time.Instant;
import java.time.ZoneId;
import java.util.Iterator;
import java.util.List;

import com.velnovia.core.ssh.AllowedSigner;
import unnamed.DeferredText;
import java.util.Objects;

public final class SignerCheckFactory {
    public static SignerCheckResult createSignerCheck(SignerCheckFactory factory, AllowedSigner input, StoredSignerSource source, List<StoredSigner> existing) {
        AllowedSigner input2 = input;
        StoredSignerSource source2 = source;
        List<StoredSigner> existing2 = existing;
        Instant now = Instant.now();
        String options = input2.getOptions();
        // A null result means the key could not be converted. Duplicate then stays false and the
        // status becomes the bad-key text.
        StoredSigner signer = StoredSigner.Companion.fromAllowedSigner(input2, source2);
        // A signer whose public key is already stored counts as a duplicate
        boolean duplicate = false;
        // With an empty list, or no signer, the scan is skipped and the entry is never a
        // duplicate.
        if (signer != null && !existing2.isEmpty()) {
            Iterator iterator = existing2.listIterator(0);
            while (iterator.hasNext()) {
                if (Objects.equals(((StoredSigner) iterator.next()).getPublicKeyWireB64(), signer.getPublicKeyWireB64())) {
                    duplicate = true;
                    break;
                }
            }
        }
        DeferredText status;
        if (signer == null) {
            List args = java.util.Collections.emptyList();
            status = new DeferredText(R.string.core_signer_blocked_bad_key, args, null);
        } else {
            // The status comes from the options alone. isAccepted needs it to be null.
            status = StoredSigner.Companion.signerStatusFor(options);
        }
        StoredSigner.Companion companion = StoredSigner.Companion;
        ZoneId zoneId = ZoneId.systemDefault();
        // The timestamp label is computed even when the signer is null.
        return new SignerCheckResult(input2, signer, duplicate, status, companion.timestampLabel(options, now, zoneId));
    }
}
